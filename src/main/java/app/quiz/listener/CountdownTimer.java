/*
 * Once-a-second tick that drives the quiz clocks by reposting itself on the activity's
 * timerHandler. Each tick updates a per-question donut that counts down or up, shows the overall
 * elapsed time as mm:ss, and ends the quiz once an overall limit runs out. The activity's
 * totalTime and elapsedSeconds are shared state that this tick changes.
 */
package app.quiz.listener;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.util.Locale;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public class CountdownTimer implements Runnable {
    public final QuizActivity activity;
    public final com.github.lzyzsd.circleprogress.DonutProgress progress;
    public final boolean countdown;
    public final TextView timerView;
    public final boolean limited;

    public CountdownTimer(QuizActivity activity,
                          com.github.lzyzsd.circleprogress.DonutProgress progress,
                          boolean countdown, TextView timerView, boolean limited) {
        this.activity = activity;
        this.progress = progress;
        this.countdown = countdown;
        this.timerView = timerView;
        this.limited = limited;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Once the quiz is finished nothing is reposted, so the loop stops.
        if (activity.finished)
            return;
        // While an answer is shown both clocks pause, but the tick keeps polling every second.
        if (activity.answerShown) {
            activity.timerHandler.postDelayed(this, 1000);
            return;
        }
        progress.setText(String.valueOf(activity.totalTime));
        if (countdown) {
            progress.setProgress(--activity.totalTime);
            // The donut shows the value before the decrement; going from 0 to -1 resets the time
            // through initTime and moves on to the next question.
            if (activity.totalTime < 0) {
                activity.initTime();
                activity.showQuestion();
            }
        } else {
            activity.totalTime++;
        }
        activity.timerHandler.postDelayed(this, 1000);
        // The label shows the count before this tick's increment, so 125 seconds reads 02:05.
        int minutes = activity.elapsedSeconds / 60;
        int seconds = activity.elapsedSeconds % 60;
        timerView.setText(String.format(Locale.getDefault(), "%02d", minutes) + ":" +
                String.format(Locale.getDefault(), "%02d", seconds));
        activity.elapsedSeconds++;
        // the quiz-wide limit is stored in minutes
        if (limited && activity.elapsedSeconds >= activity.quizData.skippedCount * 60) {
            // With a 2-minute limit this fires on the tick that raises elapsedSeconds to 120 and
            // passes result code 1. The tick already posted above still runs and stops only if
            // finished is set by then.
            activity.showResult(1);
        }
    }
}
