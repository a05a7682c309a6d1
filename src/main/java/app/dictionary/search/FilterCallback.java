package app.dictionary.search;

import android.util.SparseBooleanArray;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.FilterDialog;
import net.welvivan.turkishdictionary.R;

/**
 * Receives the filter dialog's result: it stores the selections and categories on
 * DictionaryFragment for later searches and swaps the filter icon to its active form when a filter
 * is set. onReset does nothing.
 */
public class FilterCallback implements FilterDialog.FilterListener {
    public final DictionaryFragment fragment;
    public final ImageButton filterButton;

    public FilterCallback(DictionaryFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.filterButton = button;
    }

    @Override
    public void onApply(SparseBooleanArray selections, HashMap<Integer, ArrayList<String>> cats, boolean hasFilter) {
        DictionaryFragment frag = this.fragment;
        frag.filterSelections = selections;
        frag.filterCategories = cats;
        filterButton.setImageDrawable(AppCompatResources.getDrawable(frag.context, hasFilter ? R.drawable.di_filters_active : R.drawable.di_filters));
        // With an empty search box the filters are only stored, and they take effect on the next
        // search.
        if (this.fragment.searchView.getQuery().length() > 0) {
            // re-run the current search with the new filters
            DictionaryFragment.search(frag, frag.searchView.getQuery().toString());
        }
    }

    @Override
    public void onReset() {

    }
}
