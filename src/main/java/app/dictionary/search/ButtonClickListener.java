/*
 * Click listener that holds a FavoritesFragment; each click calls the fragment's showSearchResults
 * with null and an empty string, and does nothing else.
 */
package app.dictionary.search;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final FavoritesFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.showSearchResults(null, "");
    }

    public ButtonClickListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }
}
