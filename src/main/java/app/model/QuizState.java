/*
 * Serializable quiz progress: the sections, the finished and timeout flags, the answer counters
 * and id lists, the current word, and the filter choices of selected ids and answer lists per
 * word.
 */
package app.model;

import android.util.SparseBooleanArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizState implements Serializable {
    public ArrayList<Section> sections;
    public boolean finished = false;
    public int correctCount = 0;
    public int wrongCount = 0;
    public int skippedCount = 0;
    public List<Integer> wrongIds;
    public List<Integer> correctIds;
    public String currentWord = "";
    public boolean timedOut = false;
    public SparseBooleanArray selectedIds;
    public HashMap<Integer, ArrayList<String>> answersByWord;
}
