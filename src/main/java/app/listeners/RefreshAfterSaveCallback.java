/*
 * NameCallback that ignores the saved name and asks the adapter's listener to reload results after
 * a save.
 */
package app.listeners;

import app.dialogs.FavoriteDialogs;

public final class RefreshAfterSaveCallback implements FavoriteDialogs.NameCallback {
    public final FavoriteListAdapter host;

    @Override
    public final void onSaved(String item) {
        this.host.listener.reloadResults();
    }

    public RefreshAfterSaveCallback(FavoriteListAdapter host) {
        this.host = host;
    }
}
