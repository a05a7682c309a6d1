/*
 * Shows the filter dialog's expandable list panel when the toggle is checked and hides it when
 * unchecked. 0 is View.VISIBLE and 8 is View.GONE, so a hidden panel takes no layout space.
 */
package app.dialogs;

import android.widget.CompoundButton;

import net.welvivan.turkishdictionary.R;

public final class ExpandToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.dialog.findViewById(R.id.ExpandableListViewPanel).setVisibility(z ? 0 : 8);
    }

    public ExpandToggleListener(FilterDialog filterDialog) {
        this.dialog = filterDialog;
    }
}
