/*
 * Turns a picked popup menu item into a dictionary search. The item's title text becomes the query
 * passed to the fragment's applyQuery.
 */
package app.dictionary.search;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.Objects;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DictionaryFragment fragment;

    public MenuItemClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DictionaryFragment dictionaryFragment = fragment;
        String query = menuItem.getTitle().toString();
        Objects.requireNonNull(dictionaryFragment);
        dictionaryFragment.applyQuery(query);
        // True tells PopupMenu the click was consumed.
        return true;
    }
}
