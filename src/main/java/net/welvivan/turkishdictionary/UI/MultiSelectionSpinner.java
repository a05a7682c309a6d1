package net.welvivan.turkishdictionary.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that lets several items be chosen: a click opens a multiple-choice dialog, and the
 * spinner shows the chosen labels joined by commas (the first item when none is chosen). Positions
 * are the indexes of the array given to setItems, in and out.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    /**
     * items and selection are kept the same length; setItems replaces both together.
     */
    public String[] items = new String[0];
    public boolean[] selection = new boolean[0];
    public ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The adapter only ever holds the single summary label that updateText writes.
        super.setAdapter(adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the position in items, as shown in the dialog.
        selection[which] = isChecked;
        updateText();
    }

    @Override
    public boolean performClick() {
        // The dialog is built from the current selection array each time, so it opens with the
        // current choices.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Always reports the click as consumed, so the spinner's own dropdown never opens.
        return true;
    }

    public void setItems(String[] items) {
        this.items = items;
        // Replacing the items clears every choice.
        selection = new boolean[items.length];
        updateText();
    }

    /**
     * Chooses only the item at this position.
     */
    @Override
    public void setSelection(int index) {
        Arrays.fill(selection, false);
        // An out-of-range index such as -1 leaves nothing chosen.
        if (index >= 0 && index < selection.length) {
            selection[index] = true;
        }
        updateText();
    }

    public void setSelection(Integer[] indexes) {
        Arrays.fill(selection, false);
        for (Integer index : indexes) {
            // Null and out-of-range entries are skipped.
            if (index != null && index >= 0 && index < selection.length) {
                selection[index] = true;
            }
        }
        updateText();
    }

    /**
     * Chooses the items with these labels.
     */
    public void setSelection(String[] labels) {
        Arrays.fill(selection, false);
        // Labels not in items are ignored, and a label that appears twice in items chooses both
        // positions.
        List<String> chosen = Arrays.asList(labels);
        for (int i = 0; i < items.length; i++) {
            if (chosen.contains(items[i])) {
                selection[i] = true;
            }
        }
        updateText();
    }

    /**
     * The chosen positions in ascending order, in a new list the caller may change.
     */
    public List<Integer> getSelectedIndicies() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public void updateText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items[i]);
            }
        }
        // Cleared first, so the spinner shows exactly one entry, or none when there are no items.
        adapter.clear();
        if (text.length() > 0) {
            adapter.add(text.toString());
        } else if (items.length > 0) {
            adapter.add(items[0]);
        }
    }
}
