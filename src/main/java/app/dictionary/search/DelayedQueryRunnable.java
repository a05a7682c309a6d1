/*
 * Runnable that OppositeSynonymsFragment posts with a 6 second delay; when it runs, it stores the
 * captured query in history type 2.
 */
package app.dictionary.search;

public final class DelayedQueryRunnable implements Runnable
{
    public final OppositeSynonymsFragment fragment;
    public final String query;

    public DelayedQueryRunnable(OppositeSynonymsFragment fragment, String query)
    {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run()
    {
        fragment.dbHelper.addHistory(query, 2);
    }
}
