/*
 * Applies the stored query with a "benzer:" prefix, so "kitap" becomes "benzer:kitap". It then
 * expands the app bar with animation.
 */
package app.dictionary.search;

import android.view.View;

public final class SimilarWordClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final String query;

    public SimilarWordClickListener(DictionaryFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void onClick(View v) {
        DictionaryFragment fragment = this.fragment;
        String query = this.query;

        fragment.applyQuery("benzer:" + query);
        fragment.appBar.setExpanded(true,true);
    }
}
