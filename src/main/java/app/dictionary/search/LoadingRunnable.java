/*
 * Runnable that puts the callback's DictionaryFragment into its "loading" state when run, so the
 * switch can be posted to a handler.
 */
package app.dictionary.search;

public final class LoadingRunnable implements Runnable
{
    public final DictionaryFragment.SearchQueryCallback outer;

    public LoadingRunnable(DictionaryFragment.SearchQueryCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public final void run()
    {
        outer.fragment.showState("loading");
    }
}
