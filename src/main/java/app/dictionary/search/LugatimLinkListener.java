/*
 * Opens an external dictionary site's page for the stored word through an ACTION_VIEW intent,
 * started from the dictionary fragment's context.
 */
package app.dictionary.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class LugatimLinkListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    /**
     * The word is fixed at construction, so each listener opens the page for its own word.
     */
    public final String word;

    public LugatimLinkListener(DictionaryFragment fragment, String word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        DictionaryFragment dictionaryFragment = fragment;
        dictionaryFragment.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lugatim.com/s/" + word)));
    }
}
