/*
 * Drives the favorites list's two-state delete button. Outside delete mode, a click relabels the
 * button and turns on the adapter's delete mode. Inside it, the click collects the checked
 * questions. If any are checked, it asks for confirmation and hands them to DeleteConfirmListener;
 * if none are, it leaves delete mode and restores the label.
 */
package app.dictionary.search;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.listeners.FavoriteListAdapter;
import app.model.Question;
import net.welvivan.turkishdictionary.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final FavoriteListAdapter adapter;
    public final TextView buttonView;

    public DeleteClickListener(FavoritesFragment fragment, FavoriteListAdapter adapter, TextView buttonView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.buttonView = buttonView;
    }

    @Override
    public final void onClick(View v) {
        FavoritesFragment fragment = this.fragment;
        final FavoriteListAdapter adapter = this.adapter;
        final TextView buttonView = this.buttonView;

        if (adapter.deleteMode) {
            final ArrayList<Question> items = new ArrayList<>();
            for (Question q : adapter.items) {
                if (q.checked)
                    items.add(q);
            }
            final int count = items.size();
            // Example: three checked items give count 3, which appears in the message and is
            // passed on for the final notice. The negative button has no listener, so it only
            // closes the dialog and delete mode stays on.
            if (count > 0) {
                new AlertDialog.Builder(fragment.appContext)
                        .setTitle("Sil!")
                        .setMessage("Seçtiğiniz " + count + " adet kayıt listeden silinecek! Emin misiniz?")
                        .setPositiveButton("Evet, sil", new DeleteConfirmListener(fragment, items, adapter, buttonView, count))
                        .setNegativeButton("Hayır", null)
                        .setIcon(R.drawable.ic_warning)
                        .show();
            }
            else {
                adapter.toggleDeleteMode();
                buttonView.setText("Sil");
            }
        }
        else {
            buttonView.setText("Seçilenleri Sil");
            adapter.toggleDeleteMode();
        }
    }
}
