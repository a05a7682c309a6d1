package app.game.ui;

import android.widget.Toast;

public final class WordFoundRunnable implements Runnable {
    public final NewGameFragment fragment;
    public final String word;

    public WordFoundRunnable(NewGameFragment fragment, String word) {
        this.fragment = fragment;
        this.word = word;
    }

    /**
     * Tells screen-reader users that the written word was found and can be added.
     */
    @Override
    public final void run() {
        // The word is lowercased and quoted. LENGTH_LONG keeps the message up longer than
        // LENGTH_SHORT.
        Toast.makeText(fragment.context,
                "'" + word.toLowerCase() + "'" + " bulundu. Eklemek için ekle düğmesine basın",
                Toast.LENGTH_LONG).show();
    }
}
