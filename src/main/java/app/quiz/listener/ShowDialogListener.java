/*
 * Click handler that opens the filter dialog held by the quiz setup screen.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class ShowDialogListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public ShowDialogListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        setup.filterDialog.show();
    }
}
