/*
 * Receives the result of the filter dialog for the favorites list and stores it on the adapter.
 * From there, AddWordsClickListener passes filterMap and selected on to the random word task. The
 * filter button switches to its active icon when hasSelected is true.
 */
package app.listeners;

import android.util.SparseBooleanArray;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;

import app.dialogs.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.R;

public class FilterChangeListener implements FilterDialog.FilterListener {

    public final FavoriteListAdapter presenter;
    public final ImageButton filterButton;

    public FilterChangeListener(FavoriteListAdapter filterSelector, ImageButton filterBtn) {
        this.presenter = filterSelector;
        this.filterButton = filterBtn;
    }

    /**
     * Reset has no effect here, so the stored selection stays until the next apply.
     */
    @Override
    public void onReset() {
    }

    @Override
    public void onApply(SparseBooleanArray selected, HashMap<Integer, ArrayList<String>> filters, boolean hasSelected) {
        presenter.selected = selected;
        presenter.filterMap = filters;

        filterButton.setImageDrawable(
                AppCompatResources.getDrawable(
                        presenter.context,
                        hasSelected ? R.drawable.di_filters_active : R.drawable.di_filters
                )
        );
    }
}
