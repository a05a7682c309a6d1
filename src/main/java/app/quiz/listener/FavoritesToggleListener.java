/*
 * Click handler for a toggle button that switches the setup screen between the favourite list
 * container and the filter container.
 */
package app.quiz.listener;

import android.view.View;
import android.widget.ToggleButton;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class FavoritesToggleListener implements View.OnClickListener {
    public final QuizActivitySetup setup;

    public FavoritesToggleListener(QuizActivitySetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View v) {
        // Checked shows the filter container and hides the favourite list, and unchecked does the
        // reverse, so exactly one of the two is visible after each click.
        setup.findViewById(R.id.fav_list_container).setVisibility(((ToggleButton) v).isChecked() ? View.GONE : View.VISIBLE);
        setup.findViewById(R.id.filter_container).setVisibility(((ToggleButton) v).isChecked() ? View.VISIBLE : View.GONE);
    }
}
