/*
 * Handles the confirm button of a dialog that asks how many random words to add to a word list.
 * The count comes from the dialog's word_count field. An empty field or a value below 1 shows a
 * message and leaves the dialog open. A valid count shows a progress indicator, starts a
 * RandomWordsTask with the adapter's listener, the target list and the adapter's current filterMap
 * and selected values, and then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.dialogs.TextFormatter;
import app.model.Question;
import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

    public final class AddWordsClickListener implements View.OnClickListener {
        public final FavoriteListAdapter presenter;
        public final Question wordList;
        public final Dialog dialog;

        @Override
        public final void onClick(View view) {
            FavoriteListAdapter presenter = this.presenter;
            Dialog dialog = this.dialog;
            Question wordList = this.wordList;
            String text = ((EditText)dialog.findViewById(R.id.word_count)).getText().toString();
            if (text.length() < 1) {
                AdHelper.showMessage((MainActivity) presenter.context, "L\u00fctfen kelime say\u0131s\u0131 yaz\u0131n!");
            } else {
                int count = 0;

                // If parsing throws, count keeps its 0, and the check below treats it the same as
                // an empty field.
                try {
                    count = TextFormatter.parseIntOrZero(text);
                } catch (Exception exception) {
                }

                if (count < 1) {
                    AdHelper.showMessage((MainActivity) presenter.context, "L\u00fctfen kelime say\u0131s\u0131 yaz\u0131n!");
                } else {
                    AdHelper.showProgress(presenter.context, "Kelimeler ekleniyor...");
                    (new FavoriteListAdapter.RandomWordsTask(
                            presenter.listener,
                            wordList,
                            presenter.filterMap,
                            presenter.selected
                        )
                    ).execute(new Integer[]{count});
                    // The dialog is dismissed only after the task has started, so invalid input
                    // keeps it up for correction.
                    dialog.dismiss();
                }
            }
        }
        
        public AddWordsClickListener(FavoriteListAdapter presenter, Dialog dialog, Question wordList) {
            this.presenter = presenter;
            this.dialog = dialog;
            this.wordList = wordList;
        }
    }
