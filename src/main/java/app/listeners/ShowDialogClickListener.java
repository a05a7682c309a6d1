package app.listeners;

import android.view.View;

/**
 * Opens the favorites adapter's scopeFilter by calling its show method on click; the filter must
 * already be set on the adapter.
 */
public final class ShowDialogClickListener implements View.OnClickListener {

   public final FavoriteListAdapter owner;

   @Override public final void onClick(View v) {
      FavoriteListAdapter o = owner;
      o.scopeFilter.show();
   }

  public ShowDialogClickListener(FavoriteListAdapter owner) {
    this.owner = owner;
  }
}
