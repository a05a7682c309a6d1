/*
 * Opens a web dictionary's entry for the captured word through an ACTION_VIEW intent started from
 * the DictionaryFragment's context; the word is appended to the query string as given.
 */
package app.dictionary.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OfficialDictionaryClick implements View.OnClickListener
{
    public final DictionaryFragment fragment;
    public final String word;

    public OfficialDictionaryClick(DictionaryFragment fragment, String word)
    {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void onClick(View v)
    {
        String url = "https://sozluk.gov.tr/?kelime=" + word;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.context.startActivity(i);
    }

}
