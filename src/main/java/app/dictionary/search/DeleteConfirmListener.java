/*
 * Runs when deletion is confirmed. It removes each checked question from the favorites through the
 * fragment's dbHelper, takes the adapter out of delete mode, restores the button label, reloads
 * the list and shows how many records went. DeleteClickListener has already narrowed the items
 * list to checked entries, and count is that list's size when the dialog was built.
 */
package app.dictionary.search;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;

import app.listeners.FavoriteListAdapter;
import app.model.Question;
import net.welvivan.turkishdictionary.MainActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FavoritesFragment fragment;
    public final ArrayList items;
    public final FavoriteListAdapter adapter;
    public final TextView buttonView;
    public final int count;

    public DeleteConfirmListener(FavoritesFragment fragment, ArrayList items, FavoriteListAdapter adapter,
                          TextView buttonView, int count) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
        this.buttonView = buttonView;
        this.count = count;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoritesFragment fragment = this.fragment;
        final ArrayList<Question> items = this.items;
        final FavoriteListAdapter adapter = this.adapter;
        final TextView buttonView = this.buttonView;
        final int count = this.count;

        // Remove selected items from the database
        for (Question q: items) {
            // The checked flag marks the items selected for deletion; unselected ones stay.
            if (q.checked)
                fragment.dbHelper.removeFavorite(q);
        }
        adapter.toggleDeleteMode();
        buttonView.setText("Sil");
        // Reload the results
        fragment.reloadResults();
        // The number reported is the count fixed when the dialog opened, not a tally of removals
        // made in the loop.
        app.util.AdHelper.showMessage((MainActivity) fragment.appContext, count + " adet kayıt listeden silindi.");
    }
}
