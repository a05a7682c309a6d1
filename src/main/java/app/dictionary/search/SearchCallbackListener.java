/*
 * Reloads the favorites list once FavoriteDialogs reports a save; the saved name is not used.
 */
package app.dictionary.search;

import app.dialogs.FavoriteDialogs;

public final class SearchCallbackListener implements FavoriteDialogs.NameCallback {
    public final FavoritesFragment fragment;

    public SearchCallbackListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaved(String name) {
        fragment.reloadResults();
    }
}
