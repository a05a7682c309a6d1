/*
 * Shows exactly one of two containers, based on the clicked toggle's checked state. When checked,
 * the filter container is shown and the favourite list container is hidden; when unchecked, the
 * reverse.
 */
package app.ui.wordinstructive;

import android.app.Activity;
import android.view.View;
import android.widget.ToggleButton;

import net.welvivan.turkishdictionary.R;

/**
 * Switches between the favourite list container and the filter container.
 */
public final class WordInstructiveToggleListener implements View.OnClickListener {

    public final Activity activity;

    public WordInstructiveToggleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        // Works only when registered on a ToggleButton, because any other view fails this cast.
        boolean status = ((ToggleButton) v).isChecked();
        activity.findViewById(R.id.fav_list_container).setVisibility(status ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.filter_container).setVisibility(status ? View.VISIBLE : View.GONE);
    }

}
