package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable meaning block of a word: its origin, pronunciation, affixes, spelling note and
 * flags, with its senses.
 */
public class Meaning implements Serializable {
    public String origin;
    public String pronunciation;
    public String prefix;
    public ArrayList<Sentence> sentences;
    public String spelling;
    public String suffix;
    public boolean plural;
    public boolean properNoun;
}
