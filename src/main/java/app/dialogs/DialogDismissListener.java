/*
 * Click listener that closes the WordDetailsDialog it was created with, whichever view was
 * clicked.
 */
package app.dialogs;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final WordDetailsDialog dialog;

   public DialogDismissListener(WordDetailsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
