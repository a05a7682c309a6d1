package app.ui.wordinstructive;

import android.view.View;

import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * Closes current activity.
 */
public final class CloseActivityListener implements View.OnClickListener {

    public final WordInstructive activity;

    public CloseActivityListener(WordInstructive activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
