package app.dictionary.search;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Puts a chosen history entry into the search view and records it again.
 */
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchFragment fragment;

    public PopupItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SearchFragment ff = this.fragment;

        String term = item.getTitle().toString();
        // With no search view the term is neither applied nor stored.
        if (ff.searchView != null) {
            ff.searchView.B(term, true);
            ff.history.addHistory(term, 3);
        }
        // Always consumed, whether or not the term was applied.
        return true;
    }
}
