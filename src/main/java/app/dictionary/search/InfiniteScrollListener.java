package app.dictionary.search;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listeners.WordListAdapter;

/**
 * Loads the next page of results when the list is scrolled to its end, sharing paging flags with
 * DictionaryFragment.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final DictionaryFragment fragment;
    public final ArrayList results;
    public final WordListAdapter adapter;
    public final String query;

    public InfiniteScrollListener(DictionaryFragment fragment, ArrayList results, WordListAdapter adapter, String query) {
        this.fragment = fragment;
        this.results = results;
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false at the bottom of the list. isLoadingMore allows only one
        // page request at a time, and hasMoreResults stops requests after a short page.
        if (!recyclerView.canScrollVertically(1) && DictionaryFragment.hasMoreResults && !DictionaryFragment.isLoadingMore) {
            DictionaryFragment.isLoadingMore = true;
            // The null entry is a placeholder row at the end; SearchWordTask.onPostExecute removes
            // it before appending the new page.
            results.add(null);
            adapter.notifyDataSetChanged();
            DictionaryFragment frag = fragment;
            new DictionaryFragment.SearchWordTask(frag, adapter, frag.filterCategories,
                    frag.filterSelections, results, query).execute();
        }
    }
}
