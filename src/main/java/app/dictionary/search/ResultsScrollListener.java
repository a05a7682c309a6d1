/*
 * Loads the next page of search results when the list stops at its bottom edge.
 */
package app.dictionary.search;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listeners.WordListAdapter;

public class ResultsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsFragment fragment;
    public final ArrayList items;
    public final WordListAdapter adapter;
    public final String query;

    public ResultsScrollListener(SearchResultsFragment fragment, ArrayList items, WordListAdapter adapter, String query) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!recyclerView.canScrollVertically(1)) {
            // hasMore and loading are static fields of SearchResultsFragment, shared with
            // SearchTask. loading blocks a second request until onPostExecute clears it, and
            // hasMore turns false once a page comes back short.
            if (SearchResultsFragment.hasMore && !SearchResultsFragment.loading) {
                SearchResultsFragment.loading = true;
                // The null entry is the loading footer, which onPostExecute removes before
                // appending the new page.
                items.add(null);
                adapter.notifyDataSetChanged();

                SearchResultsFragment.SearchTask task = new SearchResultsFragment.SearchTask(fragment.context, adapter,
                        fragment.categories, fragment.filters, items);
                task.execute(new String[]{query});
            }
        }
    }
}
