/*
 * Prepares and starts the quiz, then hides the progress shown by QuizStartClickListener. If
 * preparation flagged a timeout, it shows the options' currentWord as a message.
 */
package app.quiz.listener;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class QuizStartRunnable implements Runnable {
    public final QuizActivitySetup setup;

    public QuizStartRunnable(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
        setup.prepareQuiz(true);
        AdHelper.hideProgress();
        // quizOptions must be non-null here; the fallback runnable checks it, but this one does
        // not.
        if (setup.quizOptions.timedOut)
            AdHelper.showMessage(setup, setup.quizOptions.currentWord);
    }
}
