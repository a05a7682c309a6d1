/*
 * Lists the entries returned by the fragment's getHistory(1) in a popup anchored to the given
 * button, one menu item per entry text, and routes a chosen item to MenuItemClickListener.
 */
package app.dictionary.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import java.util.ArrayList;

import app.model.Question;

public final class HistoryPopupListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final ImageButton button;

    public HistoryPopupListener(DictionaryFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        DictionaryFragment fragment = this.fragment;
        final ImageButton button = this.button;

        ArrayList<Question> entries = fragment.history.getHistory(1);
        // With an empty history no popup is shown, so the click has no visible effect.
        if (entries.size() >= 1) {
            PopupMenu popup = new PopupMenu(fragment.context, button);
            for (Question entry : entries)
                popup.getMenu().add(entry.text);
            popup.setOnMenuItemClickListener(new MenuItemClickListener(fragment));
            popup.show();
        }
    }
}
