/*
 * Runs SearchResultsFragment.search in the listener's outer fragment with the clicked view's text;
 * the view must be a TextView, or the cast fails.
 */
package app.dictionary.search;

import android.view.View;
import android.widget.TextView;

public final class SuggestionClickRunnable implements Runnable { public final SearchResultsFragment.ResultsClickListener owner; public final View view;
	public final void run() {SearchResultsFragment.ResultsClickListener resultsClickListener = this.owner; View v = this.view; SearchResultsFragment.search(resultsClickListener.outer, ((TextView)v).getText().toString());}
	public SuggestionClickRunnable(SearchResultsFragment.ResultsClickListener owner, View view) { this.owner = owner; this.view = view; }
}
