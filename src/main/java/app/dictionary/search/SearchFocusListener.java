/*
 * When the OppositeSynonymsFragment search box loses focus while holding text, that text is stored
 * in history type 2, the list WordListPopupClick later offers.
 */
package app.dictionary.search;

import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener
{
    public final OppositeSynonymsFragment fragment;

    public SearchFocusListener(OppositeSynonymsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        //Odak kaybedilince aranan metin geçmişe eklenir
        String newText = fragment.searchView.getQuery().toString();

        if(!hasFocus && newText.length() > 0)
            fragment.dbHelper.addHistory(newText, 2);
    }
}
