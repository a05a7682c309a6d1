/*
 * Finishes the activity passed in at construction on any click, whichever view was clicked.
 */
package app.ui.wordinstructive;

import android.app.Activity;
import android.view.View;

/**
 * Closes current activity.
 */
public final class CloseActivityListener implements View.OnClickListener {

    public final Activity activity;

    public CloseActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
