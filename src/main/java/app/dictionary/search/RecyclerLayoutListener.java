/*
 * One-shot global layout listener that OppositeSynonymsFragment registers after each new adapter;
 * on the next layout it removes itself from the recycler view and does nothing more.
 */
package app.dictionary.search;

import android.view.ViewTreeObserver;

public class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final OppositeSynonymsFragment fragment;

    public RecyclerLayoutListener(OppositeSynonymsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
