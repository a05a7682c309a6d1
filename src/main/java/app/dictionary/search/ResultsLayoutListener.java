/*
 * Reveals the result list and hides the progress bar after the list's next layout pass.
 */
package app.dictionary.search;

import android.view.View;
import android.view.ViewTreeObserver;

public class ResultsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchResultsFragment fragment;

    public ResultsLayoutListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        SearchResultsFragment fragment = this.fragment;

        // Removing itself first makes this run once per registration, so later layouts leave the
        // visibility alone.
        fragment.list.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Show the results
        fragment.list.setVisibility(View.VISIBLE);
        fragment.progress.setVisibility(View.GONE);
    }
}
