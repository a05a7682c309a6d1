/*
 * On any click, dismisses the dialog passed at construction; the clicked view is not used.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

public final class OkClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public OkClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
