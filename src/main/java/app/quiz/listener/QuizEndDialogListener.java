/*
 * Dialog button handler that ends the quiz and shows its result with code 2.
 */
package app.quiz.listener;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizEndDialogListener implements android.content.DialogInterface.OnClickListener {
    public final QuizActivity activity;

    public QuizEndDialogListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // CountdownTimer passes code 1 when the time limit ends the quiz, while this button passes
        // 2.
        activity.showResult(2);
    }
}
