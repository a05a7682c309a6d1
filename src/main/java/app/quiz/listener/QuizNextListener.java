/*
 * Click handler that moves the quiz on to the next question through the activity's showQuestion.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizNextListener implements View.OnClickListener {
    public final QuizActivity activity;

    public QuizNextListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showQuestion();
    }
}
