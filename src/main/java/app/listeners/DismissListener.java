/*
 * When the dialog it is attached to closes, reloads the word list adapter's favorites field from
 * its favorite store; no redraw is requested here.
 */
package app.listeners;

import android.content.DialogInterface;

/** Dialog kapaninca favorileri yeniden yukler */
public final class DismissListener implements DialogInterface.OnDismissListener {

  public final WordListAdapter owner;

  @Override public final void onDismiss(DialogInterface dialog) {
    WordListAdapter o = owner;
    o.favorites = o.favoriteStore.getFavorites();
  }

  public DismissListener(WordListAdapter owner) {
    this.owner = owner;
  }
}
