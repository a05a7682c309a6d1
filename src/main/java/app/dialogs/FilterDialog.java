/*
 * Shows the filter panel: three category checkboxes and an expandable list of tag groups built
 * from FilterData. Callers may set checkedItems and savedChecked before the dialog is first shown,
 * because onCreate reads them. The OK button hands the state to FilterApplyListener and the cancel
 * button goes to ConfirmClickListener. The expanded flag sets whether the tag list panel is
 * visible and the default state of the checkboxes.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.listeners.FilterListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.R;

public class FilterDialog extends Dialog {

    /**
     * Maps group index to selected child ids, the same shape FilterApplyListener passes to
     * onApply; it is read in onCreate.
     */
    public HashMap<Integer, ArrayList<String>> checkedItems;

    public interface FilterListener {
        void onReset();
        void onApply(SparseBooleanArray indexChecked, HashMap<Integer, ArrayList<String>> childChecked, boolean reset);
    }

    public ExpandableListView expandableList;
    public FilterListAdapter listAdapter;
    public final Context context;
    public final boolean expanded;
    public final FilterListener listener;
    /**
     * Category states keyed 0 proverb, 1 expression and 2 word; each key present overrides the
     * default taken from expanded.
     */
    public SparseBooleanArray savedChecked;
    public String headerText;
    public CheckBox proverbCheck;
    public CheckBox expressionCheck;
    public CheckBox wordCheck;

    public FilterDialog(Context context, String headerTextTR, boolean isExpanded, FilterListener listener) {
        super(context, R.style.DialogStyle);

        this.context = context;
        this.headerText = headerTextTR;
        this.expanded = isExpanded;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter);

        expandableList = findViewById(R.id.word_filter);
        ((TextView) findViewById(R.id.textview_header)).setText(this.headerText);

        findViewById(R.id.dialog_ok).setOnClickListener(new FilterApplyListener(this));
        findViewById(R.id.cancel_dialog).setOnClickListener(new ConfirmClickListener(this));

        // ekleme listeleri
        FilterData localData = FilterData.getInstance(context);
        // Built in onCreate, not in the constructor, so FilterApplyListener can read listAdapter
        // only after the dialog has been created.
        listAdapter = new FilterListAdapter(context, localData.filters, expanded, checkedItems);
        expandableList.setAdapter(listAdapter);

        // Groups whose key is absent or whose list is empty stay collapsed.
        if (this.checkedItems != null) {
            // işaretli öğelere sahip olan elemanları genişletiyoruz
           for (int groupIndex : this.checkedItems.keySet()) {
               ArrayList<String> childItems = this.checkedItems.get(groupIndex);
               if (childItems != null && childItems.size() > 0) {
                   expandableList.expandGroup(groupIndex);
               }
           }
        }

        proverbCheck = findViewById(R.id.conf_category_proverb);
        expressionCheck = findViewById(R.id.conf_category_expression);
        wordCheck = findViewById(R.id.conf_category_word);
        // The listener is attached before the setChecked calls below, so those calls can already
        // reach it when they change the box.
        wordCheck.setOnCheckedChangeListener(new ExpandToggleListener(this));
        findViewById(R.id.ExpandableListViewPanel).setVisibility(expanded ? View.VISIBLE : View.GONE);
        proverbCheck.setChecked(expanded); expressionCheck.setChecked(expanded); wordCheck.setChecked(expanded);
        // size() counts stored keys, so these checks hold only when keys were added from 0 upward.
        if (savedChecked != null) {
            if (savedChecked.size() > 0) proverbCheck.setChecked(savedChecked.get(0));
            if (savedChecked.size() > 1) expressionCheck.setChecked(savedChecked.get(1));
            if (savedChecked.size() > 2) wordCheck.setChecked(savedChecked.get(2));
        }
    }
}
