/*
 * Serializable tally of correct, wrong and skipped answers with the time spent; total() sums the
 * three counts.
 */
package app.model;

import java.io.Serializable;

public class QuizScore implements Serializable {
    public int correct = 0;
    public int wrong = 0;
    public int skipped = 0;
    public long timeSpent = 0;

    public int total() {
        return correct + wrong + skipped;
    }
}
