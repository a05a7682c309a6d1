/*
 * Shows the fragment's filter dialog on a click; filterDialog must be assigned before the first
 * click.
 */
package app.dictionary.search;

import android.view.View;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public ShowDialogClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.filterDialog.show();
    }
}
