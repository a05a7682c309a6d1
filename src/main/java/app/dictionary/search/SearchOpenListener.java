/*
 * Opens the new-favorite dialog in the fragment's appContext, with SearchCallbackListener so the
 * list is reloaded after a save.
 */
package app.dictionary.search;

import android.view.View;

import app.dialogs.FavoriteDialogs;

public final class SearchOpenListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    public SearchOpenListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FavoritesFragment f = fragment;

        FavoriteDialogs.showNewFavoriteDialog(f.appContext, new SearchCallbackListener(f));
    }

}
