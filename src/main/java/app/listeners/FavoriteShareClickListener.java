/*
 * Shares a favorite word through the system share chooser. It builds the same text as the copy
 * action: the word, a blank line, its meanings as plain text, and the share_text string. That text
 * is sent as a plain-text ACTION_SEND intent with the app name as its subject.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialogs.TextFormatter;
import app.model.Word;

import net.welvivan.turkishdictionary.R;

    public final class FavoriteShareClickListener implements View.OnClickListener {
        public final FavoriteListAdapter presenter;
        public final Word word;
        public final FavoriteListAdapter.WordCardViewHolder holder;

        @Override
        public final void onClick(View view) {
            FavoriteListAdapter presenter = this.presenter;
            Word word = this.word;
            FavoriteListAdapter.WordCardViewHolder holder = this.holder;
            String text = word.getText()+"\n\n" +
                TextFormatter.getInstance().listToPlainText(word.meanings, true) +
                presenter.context.getResources().getString(R.string.share_text);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", presenter.context.getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", text);
            // The chooser title quotes the text held by the card holder's word field, not the Word
            // object passed in, so both must refer to the same word for the title to match the
            // shared text.
            presenter.context.startActivity(
                Intent.createChooser(
                    intent,
                    new StringBuilder("'")
                        .append(holder.word.getText().toString())
                        .append("' payla\u015f").toString()
                )
                    
            );
        }
        
        public FavoriteShareClickListener(FavoriteListAdapter presenter, Word word, FavoriteListAdapter.WordCardViewHolder holder) {
            this.presenter = presenter;
            this.word = word;
            this.holder = holder;
        }
    }
