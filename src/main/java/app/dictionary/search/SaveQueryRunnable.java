/*
 * Runs after a search has gone 6 seconds without being replaced. It records the query in history
 * with weight 1 unless it ends with ":", then loads an ad if the fragment is still attached.
 */
package app.dictionary.search;

import app.dialogs.AdManager;

public final class SaveQueryRunnable implements Runnable {
    public final DictionaryFragment fragment;
    public final String query;

    @Override
    public final void run() {
        DictionaryFragment frag = this.fragment;
        String query = this.query;
        if (!query.endsWith(":")) {
            frag.history.addHistory(query, 1);
        }
        if (frag.getActivity() != null) {
            AdManager.loadAd(frag.getActivity());
        }
    }

    public SaveQueryRunnable(DictionaryFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }
}
