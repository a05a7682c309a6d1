/*
 * Click handler that dismisses the given dialog and then closes the quiz activity.
 */
package app.quiz.listener;

import android.app.Dialog;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizExitListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final Dialog dialog;

    public QuizExitListener(QuizActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first leaves no open dialog behind when the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
