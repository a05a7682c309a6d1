package app.dictionary.search;

import android.view.View;

/**
 * Saves the search text to history when the search view loses focus.
 */
public final class SearchFocusListener2 implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    public SearchFocusListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchFragment fragment = this.fragment;

        String query = fragment.searchView.getQuery().toString();
        // Store the search word in the history
        if (!hasFocus && query.length() > 0)
            fragment.history.addHistory(query, 3);
    }
}
