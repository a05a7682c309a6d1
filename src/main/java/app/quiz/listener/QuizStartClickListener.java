/*
 * Click handler that shows a preparing progress message. About 100 ms later, on the current
 * thread's looper, it runs QuizStartRunnable to prepare and start the quiz.
 */
package app.quiz.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class QuizStartClickListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public QuizStartClickListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        app.util.AdHelper.showProgress(setup, R.string.quiz_preparing);
        // The short delay lets the progress indicator appear before the preparation runs on the
        // same thread.
        new Handler(Looper.myLooper())
                .postDelayed(new app.quiz.listener.QuizStartRunnable(setup), 100);
    }
}
