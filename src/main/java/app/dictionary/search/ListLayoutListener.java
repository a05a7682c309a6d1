/*
 * One-shot global layout listener: after the results list's next layout it unregisters itself and
 * switches the fragment to the list state.
 */
package app.dictionary.search;

import android.view.ViewTreeObserver;

public class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DictionaryFragment fragment;

    public ListLayoutListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.resultsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.showState("list");
    }
}
