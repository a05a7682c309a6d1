/*
 * Submits the chosen popup entry as the synonyms search query and records it with addHistory(term,
 * 3). Without a search view nothing happens, yet the click still counts as handled.
 */
package app.dictionary.search;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SynonymsFragment fragment;

    public PopupItemClickListener(SynonymsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String term = item.getTitle().toString();
        if (fragment.searchView != null) {
            fragment.searchView.setQuery(term, true);
            fragment.searchHelper.addHistory(term, 3);
        }
        return true;
    }
}
