/*
 * Receives the filter dialog's result for the word widget configure screen. On apply it stores the
 * chosen categories and the per-group word lists on the activity, and it switches the filter
 * button's icon to show whether any filter is active. Reset does nothing here, so the activity
 * keeps its earlier values until the next apply.
 */
package dictionary.app.core.widget.word;

import android.util.SparseBooleanArray;

import com.google.android.material.button.MaterialButton;

import app.dialogs.FilterDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidgetConfigureActivity;

/**
 * Seçilen filtreleri widget ayar ekranına aktaran dinleyici.
 */
public class FilterSelectionListener implements FilterDialog.FilterListener {
    public final TurkishDictionaryWidgetConfigureActivity activity;
    public final MaterialButton filterButton;

    public FilterSelectionListener(TurkishDictionaryWidgetConfigureActivity activity, MaterialButton filterButton) {
        this.activity = activity;
        this.filterButton = filterButton;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onApply(SparseBooleanArray selectedFilters, HashMap<Integer, ArrayList<String>> selectedFilterWords, boolean isActive) {
        // Kept on the activity; they are written to the widget preferences when the user saves.
        activity.categoryChecks = selectedFilters;
        // The map is keyed by filter group and holds the chosen ids as strings, the form
        // searchWords takes in TurkishDictionaryDbTest.
        activity.wordItems = selectedFilterWords;
        filterButton.setIconResource(isActive ? R.drawable.di_filters_active : R.drawable.di_filters);
    }
}
