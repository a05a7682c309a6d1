/*
 * Click handler that replaces the clicked text view's content with the current question rendered
 * as HTML, that is the word's details followed by the bold answer.
 */
package app.quiz.listener;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.welvivan.turkishdictionary.Quiz.QuizActivity;

public final class QuizHintListener implements View.OnClickListener {
    public final QuizActivity activity;

    public QuizHintListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((TextView) v).setText(Html.fromHtml(activity.currentQuestion.toHtml()));
    }
}
