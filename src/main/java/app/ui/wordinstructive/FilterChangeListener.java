/*
 * Receives the filter dialog's result and copies the chosen filter states and filter words into
 * the activity's options. It then swaps the filter button icon to show whether any filter is
 * active. A reset does nothing here.
 */
package app.ui.wordinstructive;

import android.util.SparseBooleanArray;

import com.google.android.material.button.MaterialButton;

import app.dialogs.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * Seçilen filtreleri kelime öğretici seçeneklerine aktaran dinleyici.
 */
public class FilterChangeListener implements FilterDialog.FilterListener {
    public final WordInstructive activity;
    public final MaterialButton filterButton;

    public FilterChangeListener(WordInstructive activity, MaterialButton filterButton) {
        this.activity = activity;
        this.filterButton = filterButton;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onApply(SparseBooleanArray selectedFilters, HashMap<Integer, ArrayList<String>> selectedFilterWords, boolean isActive) {
        // Both objects are stored by reference, not copied. They reach preferences only when
        // SaveOptionsClickListener serializes options to JSON.
        activity.options.selectedFilters = selectedFilters;
        activity.options.filterWords = selectedFilterWords;
        filterButton.setIconResource(isActive ? R.drawable.di_filters_active : R.drawable.di_filters);
    }
}
