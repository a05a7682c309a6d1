/*
 * Serializable dictionary word with its languages, type labels and type ids, meanings, marked and
 * learned flags, and a soundex key; its getters turn null text fields into empty strings.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Word implements Serializable {
    public String text;
    public String languages;
    public String typeLabels;
    public ArrayList<Meaning> meanings;
    public boolean marked = false;
    public boolean learned = false;
    public String typeIds;
    public String soundex;

    /**
     * Returns "" when languages is unset, so callers never need a null check.
     */
    public String getLanguages() {
        return languages == null ? "" : languages;
    }

    public String getTypeLabels() {
        return typeLabels == null ? "" : typeLabels;
    }

    /**
     * Section.isCorrect compares the expected text with this value, so a null text compares as "".
     */
    public String getText() {
        return text == null ? "" : text;
    }
}
