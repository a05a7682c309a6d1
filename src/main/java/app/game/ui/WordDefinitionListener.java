/*
 * Opens an alert for one found word, titled with its text, showing the fragment's formatted
 * meanings; OK only closes it.
 */
package app.game.ui;

import android.app.AlertDialog;
import android.view.View;

import app.model.Word;

public final class WordDefinitionListener implements View.OnClickListener {
    public final NewGameFragment fragment;
    /**
     * Fixed at construction, so each found-word view needs its own listener instance.
     */
    public final Word word;

    public WordDefinitionListener(NewGameFragment fragment, Word word) {
        this.fragment = fragment;
        this.word = word;
    }

    /**
     * Shows the meanings of the tapped word, with their example sentences.
     */
    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(fragment.context)
                .setTitle(word.getText())
                .setMessage(fragment.formatWordHtml(word, true))
                .setPositiveButton("Tamam", null)
                .show();
    }
}
