package app.dialogs;

import android.view.View;

/**
 * Closes the filter dialog first, then reports the reset to its listener.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    @Override
    public final void onClick(View view) {
        FilterDialog filterDialog = this.dialog;
        filterDialog.dismiss();
        filterDialog.listener.onReset();
    }

    public ConfirmClickListener(FilterDialog filterDialog) {
        this.dialog = filterDialog;
    }
}
