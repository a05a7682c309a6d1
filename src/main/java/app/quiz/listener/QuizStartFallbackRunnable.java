package app.quiz.listener;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class QuizStartFallbackRunnable implements Runnable {
    public final QuizActivitySetup setup;

    public QuizStartFallbackRunnable(QuizActivitySetup setup) {
        this.setup = setup;
    }

    /**
     * Same steps as QuizStartRunnable, but without starting the quiz; it opens the exam export
     * dialog when quizOptions exists and no timeout was flagged.
     */
    @Override
    public final void run() {
        setup.prepareQuiz(false);
        AdHelper.hideProgress();
        if (setup.quizOptions != null) {
            if (setup.quizOptions.timedOut)
                AdHelper.showMessage(setup, setup.quizOptions.currentWord);
            else
                AdHelper.showExamExportDialog(setup, setup.quizOptions);
        }
    }
}
