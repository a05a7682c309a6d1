/*
 * Receives the filter dialog's result and stores the selected ids and the answer lists per word on
 * the setup's quizOptions. It marks the filter button icon as active when custom answers were
 * given.
 */
package app.quiz.listener;

import android.util.SparseBooleanArray;

import com.google.android.material.button.MaterialButton;

import app.dialogs.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public class FilterCallback implements FilterDialog.FilterListener {

    public final QuizActivitySetup setup;
    public final MaterialButton button;

    public FilterCallback(QuizActivitySetup setup, MaterialButton button) {
        this.setup = setup;
        this.button = button;
    }

    @Override
    public void onApply(SparseBooleanArray selected, HashMap<Integer, ArrayList<String>> answers, boolean customAnswers) {
        // Both values are stored as passed and replace any earlier choice; the icon reflects only
        // the customAnswers flag, not whether anything was selected.
        setup.quizOptions.selectedIds = selected;
        setup.quizOptions.answersByWord = answers;
        button.setIconResource(customAnswers ? R.drawable.di_filters_active : R.drawable.di_filters);
    }

    @Override
    public void onReset() {
    }
}
