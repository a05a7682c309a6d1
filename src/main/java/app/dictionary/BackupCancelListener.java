/*
 * Dialog button handler that cancels the dialog it is attached to; it holds no state, so one
 * shared instance serves any dialog.
 */
package app.dictionary;

import android.content.DialogInterface;

public final class BackupCancelListener implements DialogInterface.OnClickListener
{
    public static final BackupCancelListener instance = new BackupCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex)
    {
        dialogInterface.cancel();
    }
}
