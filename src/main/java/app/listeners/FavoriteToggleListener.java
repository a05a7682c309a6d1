/*
 * Adds a word to favorites or removes it when the favorite button on a word card is clicked. It
 * first hides the soft keyboard and then checks the adapter's cached favorites list. A favorite is
 * deleted from the store, the cache is reloaded and the button icon is reset. A word that is not a
 * favorite opens the add-favorite dialog, which is given the button and a DismissListener built on
 * the adapter.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.dialogs.FavoriteDialogs;
import app.model.Word;
import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

    public final class FavoriteToggleListener implements View.OnClickListener {
        public final WordListAdapter.WordViewHolder holder;
        public final WordListAdapter adapter;
        public final Word word;

        @Override
        public final void onClick(View view) {
            WordListAdapter adapter = this.adapter;
            Word word = this.word;
            WordListAdapter.WordViewHolder holder = this.holder;
            // Hide keyboard
            View currentFocus = ((MainActivity) adapter.context).getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) currentFocus.getContext().getSystemService("input_method");
                if (!inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0)) {
                    inputMethodManager.toggleSoftInput(1, 0);
                }
            }
            if (adapter.isFavorite(word.getText())) {
                adapter.favoriteStore.removeFavoriteWord(word.getText());
                // The cache must be reloaded because isFavorite reads only adapter.favorites.
                // Without this, the word would still count as a favorite on the next click or
                // bind.
                adapter.favorites = adapter.favoriteStore.getFavorites();
                holder.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_button_fav, 0, 0, 0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder = stringBuilder.append("'");
                stringBuilder = stringBuilder.append(word.getText());
                stringBuilder = stringBuilder.append("' favorilerinizden silindi!");
                // The message quotes the removed word, and it needs adapter.context to be a
                // MainActivity for the cast.
                AdHelper.showMessage((MainActivity) adapter.context, stringBuilder.toString());
            } else {
                FavoriteDialogs.showAddFavoriteDialog(
                    adapter.context,
                    word,
                    holder.favButton,
                    Boolean.FALSE,
                    new DismissListener(adapter)
                );
            }
        }
        
        public FavoriteToggleListener(WordListAdapter adapter, Word word, WordListAdapter.WordViewHolder holder) {
            this.adapter = adapter;
            this.word = word;
            this.holder = holder;
        }
    }
