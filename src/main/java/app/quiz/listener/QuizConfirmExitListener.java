/*
 * Click handler for the exit confirmation dialog that closes the dialog and carries on with the
 * quiz instead of leaving it.
 */
package app.quiz.listener;

import android.app.Dialog;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizConfirmExitListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final Dialog dialog;

    public QuizConfirmExitListener(QuizActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Clearing answerShown lets CountdownTimer resume counting while the next question is
        // shown.
        activity.answerShown = false;
        activity.showQuestion();
    }
}
