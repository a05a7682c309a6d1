package app.model;

import java.io.Serializable;

/**
 * Serializable row of the game scores table: its id, score and difficulty, held as text.
 */
public class Example implements Serializable {
    public String id;
    public String sentence;
    public String difficulty;
    public String score;
    public String note;
}
