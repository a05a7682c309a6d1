/*
 * Copies a favorite word with its meanings to the system clipboard and confirms with a message.
 * The copied text is the word, a blank line, the meanings as plain text, and then the app's
 * share_text string. adapter.context must be a MainActivity for the message cast to work.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.dialogs.TextFormatter;
import app.model.Word;
import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

    public final class FavoriteCopyClickListener implements View.OnClickListener {
        public final FavoriteListAdapter adapter;
        public final Word word;

        @Override
        public final void onClick(View view) {
            FavoriteListAdapter adapter = this.adapter;
            Word word = this.word;
            String text = word.getText()+ "\n\n" +
                TextFormatter.getInstance().listToPlainText(word.meanings, true) +
                adapter.context.getResources().getString(R.string.share_text);
            ((ClipboardManager)adapter.context.getSystemService("clipboard"))
                    .setPrimaryClip(
                            ClipData.newPlainText("Kopyala", text)
                    );
            AdHelper.showMessage((MainActivity) adapter.context, "Kelime ve anlam\u0131 kopyaland\u0131");
        }
        
        public FavoriteCopyClickListener(FavoriteListAdapter adapter, Word word) {
            this.adapter = adapter;
            this.word = word;
        }
    }
