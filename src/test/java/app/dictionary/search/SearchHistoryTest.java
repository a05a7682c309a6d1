/*
 * Starts on the dictionary tab and types queries, each followed by its own wait, to check that a
 * query left in place for 6 s reaches the history while a shorter one does not. Choosing the
 * stored query from the history popup must restore both the query and its results.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.history;
import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.listeners.WordListAdapter;

/** A dictionary query kept for 6 s is stored, and the history button runs it again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
    }

    private void type(String query, long waitMillis) {
        fragment.searchView.setQuery(query, false);
        idle(waitMillis);
    }

    @Test
    public void storedQueryComesBackFromTheHistoryPopup() {
        // 6500 ms passes the 6 s mark; kol then gets 1000 ms and the empty query 500 ms, both
        // short of it.
        type("kitap", 6500);
        type("kol", 1000);
        type("", 500);

        PopupMenu popup = history(fragment.searchView);
        Menu menu = popup.getMenu();
        // "kol" was replaced within 6 s, so only "kitap" was stored.
        assertEquals(1, menu.size());
        assertEquals("kitap", menu.getItem(0).getTitle().toString());

        // The popup's listener is called directly with the item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
        idle();
        assertEquals("kitap", fragment.searchView.getQuery().toString());
        assertEquals("kitap", ((WordListAdapter) fragment.resultsList.getAdapter()).words.get(0).getText());
    }
}
