package app.dictionary.search;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.FilterDialog;
import net.welvivan.turkishdictionary.R;

/**
 * Applies the filters chosen in the filter dialog and reloads the results
 */
public class FilterResultListener implements FilterDialog.FilterListener {
    /**
     * Receives the filter dialog result and reloads the list with it.
     */
    public final SearchResultsFragment fragment;
    public final TextView filterView;

    public FilterResultListener(SearchResultsFragment fragment, TextView filterView) {
        this.fragment = fragment;
        this.filterView = filterView;
    }

    @Override
    public void onApply(SparseBooleanArray newFilters,
                        HashMap<Integer, ArrayList<String>> newCategories, boolean isActive) {

        // Stored on the fragment so later pages from the scroll listener use the same filters.
        this.fragment.filters = newFilters;
        this.fragment.categories = newCategories;
        // Change filter icon depending on active filters
        filterView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isActive ?
                R.drawable.di_filters_active : R.drawable.di_filters, 0, 0);

        // Show the progress bar while loading
        this.fragment.progress.setVisibility(View.VISIBLE);
        // Hidden until ResultsLayoutListener shows it after the next layout.
        this.fragment.list.setVisibility(View.GONE);

        // Reload the results with the given selected filters and categories
        Handler handler = new Handler();
        // The reload is posted 1 ms later so the progress bar is drawn before the work starts.
        handler.postDelayed(new StartupLoader(this), 1);
    }

    /**
     * Left empty; a reset changes neither the stored filters nor the list.
     */
    @Override
    public void onReset() {

    }
}
