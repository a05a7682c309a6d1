package app.model;

import java.io.Serializable;

/**
 * Plain serializable holder for a word and its meaning.
 */
public class WordRecord implements Serializable {
    public String word;
    public String partOfSpeech;
    public String meaning;
}
