/*
 * Appends the clicked suggestion's text to the SearchView's current query without submitting it.
 * The clicked view must be a TextView, and a null view or SearchView is ignored.
 */
package app.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSuggestionClickListener implements View.OnClickListener {
    public final SearchView searchView;

    @Override
    public final void onClick(View view) {
        SearchView searchView = this.searchView;
        if (!(view == null || searchView == null)) {
            searchView.setQuery(searchView.getQuery() + ((TextView) view).getText().toString(), false);
        }
    }

    public SearchSuggestionClickListener(SearchView searchView) {
        this.searchView = searchView;
    }
}
