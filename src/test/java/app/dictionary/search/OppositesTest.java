/*
 * Starts the app on tab 3, types a word into the opposites search and reads the first card by
 * adapter position. Its title must be the word and its body the opposite, with a note added for
 * iyi. The card's copy button must put the title, a blank line and the body on the clipboard.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.card;
import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** The opposites tab shows a card for the query and copies it. */
@RunWith(RobolectricTestRunner.class)
public class OppositesTest {
    private MainActivity activity;
    private OppositeSynonymsFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(3);
        activity = (MainActivity) fragment.requireActivity();
    }

    /**
     * Reads a view of the first card, which must already be laid out after the idle.
     */
    private String text(int id) {
        return MainScreen.text(card(fragment.recyclerView, 0), id);
    }

    @Test
    public void oppositeQueryShowsItsCardAndCopiesIt() {
        fragment.searchView.setQuery("sıcak", false);
        idle();
        assertEquals("sıcak", text(R.id.list_word));
        assertEquals("soğuk", text(R.id.list_meaning));

        fragment.searchView.setQuery("iyi", false);
        idle();
        // Changing the query replaces the card instead of adding a second one.
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("iyi", text(R.id.list_word));
        String meaning = "kötü\n\nBağlama göre 'fena' da olabilir.";
        assertEquals(meaning, text(R.id.list_meaning));

        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("iyi\n\n" + meaning, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
