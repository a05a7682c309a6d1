/*
 * Finishes the held activity when the dialog it listens to is dismissed, so closing the
 * add-favorite dialog also closes the screen.
 */
package d.a.a.contextmenu;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinishListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public ActivityFinishListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
