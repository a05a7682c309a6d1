/*
 * A one-shot global layout listener for SynonymsFragment's list. On the first layout pass it
 * unregisters itself and does nothing else.
 */
package app.dictionary.search;

import android.view.ViewTreeObserver;

public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SynonymsFragment fragment;

    public ScrollLayoutListener(SynonymsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
