/*
 * When the search view loses focus and holds text, it saves that text to history with argument 3.
 * Gaining focus, or an empty query, records nothing.
 */
package app.dictionary.search;

import android.view.View;

public final class SynonymsSearchFocusListener implements View.OnFocusChangeListener {
    public final SynonymsFragment fragment;

    public SynonymsSearchFocusListener(SynonymsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SynonymsFragment fragment = this.fragment;

        String query = fragment.searchView.getQuery().toString();
        // Store the search word in the history
        if (!hasFocus && query.length() > 0)
            fragment.searchHelper.addHistory(query, 3);
    }
}
