/*
 * Shows the entries from getHistory(3) as a popup under the given button. The picked entry goes to
 * PopupItemClickListener, which resubmits it and records it again with the same argument 3.
 */
package app.dictionary.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import java.util.ArrayList;

import app.model.Question;

public final class SearchHistoryPopupListener implements View.OnClickListener {
    public final SynonymsFragment fragment;
    public final ImageButton button;

    public SearchHistoryPopupListener(SynonymsFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        SynonymsFragment fragment = this.fragment;
        final ImageButton button = this.button;

        ArrayList<Question> entries = fragment.searchHelper.getHistory(3);
        // An empty history shows no popup at all.
        if (entries.size() >= 1) {
            PopupMenu popup = new PopupMenu(fragment.context, button);
            for (Question entry : entries)
                popup.getMenu().add(entry.text);
            popup.setOnMenuItemClickListener(new PopupItemClickListener(fragment));
            popup.show();
        }
    }
}
