/*
 * Stores the main dictionary search text in history type 1 when the search box loses focus.
 */
package app.dictionary.search;

import android.view.View;

public final class MainSearchFocusListener implements View.OnFocusChangeListener
{
    public final DictionaryFragment fragment;

    public MainSearchFocusListener(DictionaryFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        //Odak kaybedilince aranan metin geçmişe eklenir
        String newText = fragment.searchView.getQuery().toString();

        // Gaining focus, or leaving while the box is empty, records nothing.
        if(!hasFocus && newText.length() > 0)
            fragment.history.addHistory(newText, 1);
    }
}
