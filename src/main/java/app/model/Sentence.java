package app.model;

import java.io.Serializable;

/**
 * Serializable sentence pair with an optional note.
 */
public class Sentence implements Serializable {
    public String turkish;
    public String english;
    public String note;
}
