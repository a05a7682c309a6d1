/*
 * Click listener that opens the filter dialog of the SearchResultsFragment it holds, each time the
 * view is clicked.
 */
package app.dictionary.search;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener { public final SearchResultsFragment fragment;
	public final void onClick(View view) { fragment.filterDialog.show(); }
	public DialogClickListener(SearchResultsFragment fragment) { this.fragment = fragment; }
}
