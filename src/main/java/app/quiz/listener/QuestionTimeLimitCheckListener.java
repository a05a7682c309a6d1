/*
 * Check handler that shows the per-question time limit input panel while the box is checked.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class QuestionTimeLimitCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QuizActivitySetup setup;

    public QuestionTimeLimitCheckListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
        setup.findViewById(R.id.question_time_limit_edit_panel).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
