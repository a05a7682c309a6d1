/*
 * Opens a web search for the stored word in whatever app handles ACTION_VIEW, started from the
 * dictionary fragment's context.
 */
package app.dictionary.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class GoogleSearchListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    /**
     * The word is fixed when the listener is built, so each button searches for the word it was
     * created with.
     */
    public final String word;

    public GoogleSearchListener(DictionaryFragment fragment, String word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        DictionaryFragment dictionaryFragment = fragment;
        dictionaryFragment.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com.tr/search?q=" + word)));
    }
}
