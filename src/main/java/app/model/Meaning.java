package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable sense of a word, with its example sentences.
 */
public class Meaning implements Serializable {
    public String text;
    public String gloss;
    public String usage;
    public ArrayList<Sentence> sentences;
    public String type;
    public String source;
    public boolean primary;
    public boolean hidden;
}
