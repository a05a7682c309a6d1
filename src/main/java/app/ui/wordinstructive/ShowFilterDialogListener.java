/*
 * Shows the dialog held in activity.filterDialog on every click. The field is read at click time,
 * so it must be set before the first click.
 */
package app.ui.wordinstructive;

import android.view.View;

import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * WordInstructive modile filter dialog opener listener.
 */
public final class ShowFilterDialogListener implements View.OnClickListener {

    public final WordInstructive activity;

    public ShowFilterDialogListener(WordInstructive activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.filterDialog.show();
    }
}
