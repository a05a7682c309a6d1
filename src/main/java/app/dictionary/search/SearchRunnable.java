/*
 * When run, it records the stored query in the synonyms search history by passing 3 to addHistory.
 */
package app.dictionary.search;

public final class SearchRunnable implements Runnable {
    public final SynonymsFragment fragment;
    public final String query;

    public SearchRunnable(SynonymsFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        fragment.searchHelper.addHistory(query,3);
    }
}
