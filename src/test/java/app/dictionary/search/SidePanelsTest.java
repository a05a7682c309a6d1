/*
 * Checks the two panels the dictionary tab shows for an empty query, a book quote and a spelling
 * mistake, against rows of the x_from_books and x_spelling_mistakes tables. setUp starts the main
 * screen on tab 0, then types a word and clears it again, so every test begins from a cleared
 * search rather than from the first empty screen. type sets the query and idles. rows runs a COUNT
 * through the shared database instance, so a shown text is proven to come from one stored row.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** With an empty query the dictionary tab shows a quote from books and a spelling mistake. */
@RunWith(RobolectricTestRunner.class)
public class SidePanelsTest {
    private MainActivity activity;
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
        activity = (MainActivity) fragment.requireActivity();
        // A search, then an empty query again.
        type("kitap");
        type("");
    }

    private void type(String query) {
        // false sets the text without submitting, as typing does; the search follows from the text
        // change.
        fragment.searchView.setQuery(query, false);
        idle();
    }

    private String text(int id) {
        return MainScreen.text(fragment.rootView, id);
    }

    private long rows(String sql, String... args) {
        // longForQuery returns the first column of the first row, here the COUNT(*), with args
        // bound to the ? placeholders in order.
        return DatabaseUtils.longForQuery(TurkishDictionaryDb.getInstance(activity).getReadableDatabase(), sql, args);
    }

    @Test
    public void quoteFromBooksIsShownAndShared() {
        assertEquals(View.VISIBLE, fragment.infoPanels.getVisibility());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.from_books_panel).getVisibility());
        String quote = text(R.id.from_books_pr);
        // Exactly one row matching quote, book and writer together shows that the three texts come
        // from the same entry.
        assertEquals(1, rows("SELECT COUNT(*) FROM x_from_books WHERE pr=? AND book=? AND writer=?",
                quote, text(R.id.from_books_book), text(R.id.from_books_writer)));

        fragment.rootView.findViewById(R.id.from_books_share).performClick();
        // The share click starts a chooser; the SEND intent is in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text: the quote, a blank line, book and writer joined by " - ", another blank
        // line, then the fixed app line.
        assertEquals(quote + "\n\n" + text(R.id.from_books_book) + " - " + text(R.id.from_books_writer)
                + "\n\nSözlük uygulaması ile paylaşıldı.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withBothPanelsOffAClearedSearchShowsNothing() {
        // Both panel preferences are turned off before the next searches; commit writes them at
        // once, so the fragment reads the new values.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("show_spelling_mistakes", false).putBoolean("show_from_books", false).commit();
        type("kitap");
        assertEquals(View.VISIBLE, fragment.resultsList.getVisibility());
        type("");
        // With nothing to show, both the results list and the panel container are hidden.
        assertEquals(View.GONE, fragment.resultsList.getVisibility());
        assertEquals(View.GONE, fragment.infoPanels.getVisibility());
    }

    @Test
    public void spellingMistakeIsShownAndItsCorrectFormSearched() {
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.spelling_mistakes_panel).getVisibility());
        String right = text(R.id.spelling_mistakes_correct);
        assertEquals(1, rows("SELECT COUNT(*) FROM x_spelling_mistakes WHERE w=? AND r=?",
                text(R.id.spelling_mistakes_wrong), right));

        // Tapping the correct form puts it into the search box, which runs a search and hides the
        // panels.
        fragment.rootView.findViewById(R.id.spelling_mistakes_correct).performClick();
        idle();
        assertEquals(right, fragment.searchView.getQuery().toString());
        assertEquals(View.GONE, fragment.infoPanels.getVisibility());
    }
}
