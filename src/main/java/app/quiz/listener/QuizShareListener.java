package app.quiz.listener;

import android.view.View;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizShareListener implements View.OnClickListener {
    public final QuizActivity activity;

    public QuizShareListener(QuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the exam export dialog for the activity's current quiz data.
     */
    @Override
    public final void onClick(View v) {
        AdHelper.showExamExportDialog(activity, activity.quizData);
    }
}
