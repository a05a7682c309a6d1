/*
 * Cancels whichever dialog its button belongs to; being stateless, the single static instance can
 * be shared by any number of dialogs.
 */
package app.dictionary;

import android.content.DialogInterface;

public final class CancelDialogListener
implements DialogInterface.OnClickListener
{
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex)
    {
        dialogInterface.cancel();
    }
}
