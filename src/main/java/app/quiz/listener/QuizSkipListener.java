/*
 * Click handler that asks the activity to confirm stopping the quiz through confirmStop, rather
 * than stopping it at once.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizSkipListener implements View.OnClickListener {
    public final QuizActivity activity;

    public QuizSkipListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmStop();
    }
}
