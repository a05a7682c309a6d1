/*
 * Check handler that shows the quiz-wide time limit input panel while the box is checked and makes
 * it invisible otherwise, keeping its space in the layout.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class TimeLimitCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QuizActivitySetup setup;

    public TimeLimitCheckListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        setup.findViewById(R.id.quiz_time_limit_edit_panel).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
