package app.quiz.listener;

import android.app.Dialog;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizConfirmExitListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final Dialog d;

    public QuizConfirmExitListener(QuizActivity activity, Dialog d) {
        this.activity = activity;
        this.d = d;
    }

    /**
     * Clears answerShown before advancing so the paused timer starts counting again.
     */
    @Override
    public final void onClick(View v) {
        d.dismiss();
        activity.answerShown = false;
        activity.showQuestion();
    }
}
