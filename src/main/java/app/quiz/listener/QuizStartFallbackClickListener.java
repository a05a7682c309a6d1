/*
 * Click handler that shows the preparing progress and then posts QuizStartFallbackRunnable, which
 * prepares the quiz without starting it and opens the export dialog.
 */
package app.quiz.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class QuizStartFallbackClickListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public QuizStartFallbackClickListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        app.util.AdHelper.showProgress(setup, R.string.quiz_preparing);
        // The runnable is posted to the looper of the thread handling the click, so it runs on
        // that thread after the progress appears.
        new Handler(Looper.myLooper())
                .postDelayed(new QuizStartFallbackRunnable(setup), 100);
    }
}
