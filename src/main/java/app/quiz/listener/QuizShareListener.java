package app.quiz.listener;

import android.view.View;

import helper.AdHelper;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizShareListener implements View.OnClickListener {
    public final QuizActivity activity;

    public QuizShareListener(QuizActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the quiz again using the activity's current quiz data.
     */
    @Override
    public final void onClick(View v) {
        AdHelper.startQuiz(activity, activity.quizData);
    }
}
