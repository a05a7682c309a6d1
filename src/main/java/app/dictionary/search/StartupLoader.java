/*
 * Runs SearchResultsFragment.search with that fragment's stored query, reached through the
 * FilterResultListener's fragment field.
 */
package app.dictionary.search;

public final class StartupLoader implements Runnable { public final FilterResultListener target;
	public final void run() { SearchResultsFragment fragment = target.fragment; SearchResultsFragment.search(fragment, fragment.query); }
	public StartupLoader(FilterResultListener target) { this.target = target; }
}
