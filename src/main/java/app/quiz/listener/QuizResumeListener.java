/*
 * Dialog button handler that clears the activity's answerShown flag, so CountdownTimer resumes
 * counting on its next tick without showing a new question.
 */
package app.quiz.listener;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizResumeListener implements android.content.DialogInterface.OnClickListener {
    public final QuizActivity activity;

    public QuizResumeListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.answerShown = false;
    }
}
