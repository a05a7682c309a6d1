package app.model;

import java.io.Serializable;

/**
 * Serializable example sentence with its translation and note.
 */
public class Example implements Serializable {
    public String id;
    public String sentence;
    public String translation;
    public String source;
    public String note;
}
