package app.model;

import java.io.Serializable;

/**
 * Serializable sense: its text, its type labels and its example sentences.
 */
public class Sentence implements Serializable {
    public String turkish;
    public String typeLabels;
    public String examples;
}
