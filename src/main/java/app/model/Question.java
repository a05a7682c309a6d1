package app.model;

import java.io.Serializable;

/**
 * Serializable favourite list, word of a list or search history entry.
 */
public class Question implements Serializable {
    public long wordCount;
    public String text;
    public int id;
    public int ownerId = 0;
    public boolean expanded;
    public boolean checked = false;
    public Word word = null;

    /**
     * An entry without an owner (owner 0) is a list rather than a word of a list.
     */
    public boolean isList() {
        return ownerId < 1;
    }
}
