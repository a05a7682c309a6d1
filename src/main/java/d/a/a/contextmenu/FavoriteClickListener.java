/*
 * Adds a word to favorites or removes it when its button is tapped, choosing the path by the
 * favorite flag the listener holds.
 */
package d.a.a.contextmenu;

import android.view.View;
import android.widget.TextView;

import app.util.AdHelper;

import app.dialogs.FavoriteDialogs;
import app.model.Word;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;
import net.welvivan.turkishdictionary.R;

/**
 * Toggles a word's favorite state from the context menu; favorite starts as the state when the
 * listener was built and follows a removal.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ContextMenuActivity activity;
    public boolean favorite;
    public final Word word;
    public final TextView textView;

    public FavoriteClickListener(final ContextMenuActivity activity, final boolean favorite, final Word word, final TextView textView) {
        this.activity = activity;
        this.favorite = favorite;
        this.word = word;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        final ContextMenuActivity activity = this.activity;
        // The flag is copied before the branch, so the branch follows the state at tap time even
        // though the removal path clears the field.
        final boolean favorite = this.favorite;
        final Word word = this.word;
        final TextView textView = this.textView;
        // Handle add/remove word from favorites
        if(favorite) {
            // Removal is keyed on the word's text. The flag and the icon then switch to the
            // not-favorite state, so a second tap takes the add path.
            activity.favoritesDb.removeFavoriteWord(word.getText());
            this.favorite = false;
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.di_button_fav, 0, 0, 0);

            AdHelper.showMessage(activity.activity,
                    "'" + word.getText() + "' favorilerinizden silindi!");
        } else {
            // The add path leaves the flag unchanged. The dialog gets an ActivityFinishListener,
            // so dismissing it in any way finishes the activity.
            FavoriteDialogs.showAddFavoriteDialog(activity.activity, word, null, Boolean.FALSE, new ActivityFinishListener(activity));
        }
    }
}
