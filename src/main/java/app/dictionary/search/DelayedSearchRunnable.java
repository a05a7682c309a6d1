/*
 * Runnable that runs DictionaryFragment.search for the callback's fragment with a query fixed at
 * construction, so a delayed post searches the text as it was when posted.
 */
package app.dictionary.search;

public final class DelayedSearchRunnable implements Runnable
{
    public final DictionaryFragment.SearchQueryCallback callback;
    public final String query;

    public DelayedSearchRunnable(DictionaryFragment.SearchQueryCallback callback, String query)
    {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run()
    {
        DictionaryFragment.search(callback.fragment, query);
    }
}
