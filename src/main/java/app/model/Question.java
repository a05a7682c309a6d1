package app.model;

import java.io.Serializable;

/**
 * Serializable question carrying its attempt count and answer state.
 */
public class Question implements Serializable {
    public long timestamp;
    public String text;
    public int id;
    public int attempts = 0;
    public boolean answered;
    public boolean skipped = false;
    public Word word = null;

    /**
     * A question stays new until it has been attempted at least once.
     */
    public boolean isNew() {
        return attempts < 1;
    }
}
