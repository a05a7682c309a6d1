package d.a.a.contextmenu;

import android.content.DialogInterface;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;

public final class ActivityFinishListener implements DialogInterface.OnDismissListener {
    public final ContextMenuActivity activity;

    public ActivityFinishListener(final ContextMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closes the context menu activity whenever the dialog is dismissed, whether confirmed or
        // cancelled.
        this.activity.finish();
    }
}
