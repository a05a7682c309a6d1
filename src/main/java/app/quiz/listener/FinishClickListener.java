/*
 * Click handler that closes the quiz setup screen by calling finish on it.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class FinishClickListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public FinishClickListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        setup.finish();
    }
}
