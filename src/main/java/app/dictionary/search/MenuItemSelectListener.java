/*
 * Handles a pick from the history popup built by WordListPopupClick: the item's title is set in
 * OppositeSynonymsFragment's search box with submit, which fires its text-change search, and
 * stored in history type 2 again.
 */
package app.dictionary.search;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;

public final class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener
{
    public final OppositeSynonymsFragment fragment;

    public MenuItemSelectListener(OppositeSynonymsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        String query = item.getTitle().toString();
        SearchView searchView = fragment.searchView;
        // Without a search view nothing happens, yet the click still counts as handled.
        if(searchView != null)
        {
            searchView.setQuery(query, true);
            fragment.dbHelper.addHistory(query, 2);
        }
        return true;
    }
}
