/*
 * Exercises the synonyms tab, tab 2 of the main screen. A typed query fills the recycler view with
 * one card holding the word and its synonym, plus a note when one exists. The share button sends
 * that card's text, and a query that has been searched is kept in the tab's own history popup.
 * Each test drives the search view directly and then idles the main looper through MainScreen.idle
 * for a fixed time.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.history;
import static app.dictionary.search.MainScreen.idle;
import static app.dictionary.search.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** The synonyms tab shows a card for the query, shares it and keeps its own history. */
@RunWith(RobolectricTestRunner.class)
public class SynonymsTest {
    private MainActivity activity;
    private SynonymsFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(2);
        activity = (MainActivity) fragment.requireActivity();
    }

    private View card(int position) {
        return MainScreen.card(fragment.recyclerView, position);
    }

    @Test
    public void synonymQueryShowsItsCardWithTheNote() {
        fragment.searchView.setQuery("siyah", false);
        // The first query gets 6.5 s of looper time; later steps in these tests idle for only 400
        // ms.
        idle(6500);
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("siyah", text(card(0), R.id.list_word));
        assertEquals("kara", text(card(0), R.id.list_meaning));

        // The query is capitalised, yet the card shows the word in lower case.
        fragment.searchView.setQuery("Okul", false);
        idle(400);
        assertEquals("okul", text(card(0), R.id.list_word));
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.list_meaning).getVisibility());
        // For a word with a note, the meaning view holds the synonym, a blank line and the note.
        String meaning = "mektep\n\n'Mektep' eski bir kullanımdır; bugün daha çok 'okul' denir.";
        assertEquals(meaning, text(card(0), R.id.list_meaning));

        card(0).findViewById(R.id.button_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share text: the word, a blank line, the full meaning including its note, a blank line,
        // then the app line.
        assertEquals("okul\n\n" + meaning + "\n\nSözlük uygulaması ile paylaşıldı.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storedSynonymQueryComesBackFromItsHistory() {
        fragment.searchView.setQuery("siyah", false);
        idle(6500);
        // The query is emptied first, so picking the history item has to fill it again.
        fragment.searchView.setQuery("", false);
        idle(400);
        PopupMenu popup = history(fragment.searchView);
        Menu menu = popup.getMenu();
        // One item: siyah is the only query this test stored.
        assertEquals(1, menu.size());
        // Calls the popup's listener directly with the item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
        idle(400);
        assertEquals("siyah", fragment.searchView.getQuery().toString());
        assertEquals("siyah", text(card(0), R.id.list_word));
    }
}
