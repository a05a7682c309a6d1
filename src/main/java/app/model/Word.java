package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable word entry; the getters below return empty strings instead of null.
 */
public class Word implements Serializable {
    public String text;
    public String translation;
    public String example;
    public ArrayList<Meaning> meanings;
    public boolean favorite = false;
    public boolean learned = false;
    public String pronunciation;
    public String category;

    /**
     * Returns "" when translation is unset, so callers never need a null check.
     */
    public String getTranslation() {
        return translation == null ? "" : translation;
    }

    public String getExample() {
        return example == null ? "" : example;
    }

    /**
     * Returns "" when text is unset, so comparisons against it cannot throw.
     */
    public String getText() {
        return text == null ? "" : text;
    }
}
