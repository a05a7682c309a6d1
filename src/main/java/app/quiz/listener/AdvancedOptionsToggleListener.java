/*
 * Click handler that opens or collapses the advanced options panel of the quiz setup screen. It
 * also swaps the arrow icon beside the advanced options text: up when the panel is open, down when
 * it is collapsed.
 */
package app.quiz.listener;

import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class AdvancedOptionsToggleListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public AdvancedOptionsToggleListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        View panel = setup.findViewById(R.id.advanced_options_panel);
        // Only GONE counts as hidden, so a panel that is INVISIBLE is treated as open and is
        // collapsed to GONE.
        if (panel.getVisibility() == View.GONE) {
            panel.setVisibility(View.VISIBLE);
            setup.advancedOptionsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_icon_up, 0, 0, 0);
        } else {
            panel.setVisibility(View.GONE);
            setup.advancedOptionsText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_icon_down, 0, 0, 0);
        }
    }
}
