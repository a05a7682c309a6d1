/*
 * Opens the A-Z tab, taps letters on its letter row and reads the words in the list. It checks the
 * first page and the second page appended on scroll, and the Turkish mapping of the dotted and
 * dotless capital I. It also checks that unchecking other words in the filter dialog leaves only
 * idioms.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialogs.FilterDialog;
import net.welvivan.turkishdictionary.R;

/** The A-Z tab lists the words of a tapped letter, 20 at a time as the list scrolls. */
@RunWith(RobolectricTestRunner.class)
public class AzListTest {
    private SearchResultsFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(1);
    }

    private void tapLetter(String letter) {
        ViewGroup letters = fragment.rootView.findViewById(R.id.letter_keyboard);
        // Clicks every child whose text equals the letter, then idles so that the lookup finishes
        // before the list is read.
        for (int i = 0; i < letters.getChildCount(); i++) {
            if (letter.contentEquals(((TextView) letters.getChildAt(i)).getText())) letters.getChildAt(i).performClick();
        }
        idle();
    }

    private List<String> shown() {
        return MainScreen.words(fragment.list);
    }

    @Test
    public void letterListsItsWordsFromTheFirstThenTheNextPage() {
        tapLetter("K");
        assertEquals(View.VISIBLE, fragment.list.getVisibility());
        List<String> first = shown();
        assertEquals(20, first.size());
        assertEquals("kabak", first.get(0));

        // Scrolling to the last row of the first page loads the next 20, and the second idle lets
        // work queued during the first run.
        fragment.list.smoothScrollToPosition(19);
        idle();
        idle();
        List<String> both = shown();
        assertEquals(40, both.size());
        // The first page stays in place and the new page is appended after it.
        assertEquals(first, both.subList(0, 20));
        assertEquals("kalkan", both.get(20));
        assertTrue(both.stream().allMatch(w -> w.startsWith("k")));
    }

    @Test
    public void turkishCapitalAndFilterNarrowing() {
        // Letters go to the database in Turkish lower case: İ is i, I is ı.
        tapLetter("İ");
        assertTrue(shown().size() > 0 && shown().stream().allMatch(w -> w.startsWith("i")));
        tapLetter("I");
        assertTrue(shown().size() > 0 && shown().stream().allMatch(w -> w.startsWith("ı")));

        tapLetter("G");
        // With other words unchecked, only idioms and proverbs remain; under G these are the two
        // idioms.
        fragment.rootView.findViewById(R.id.filter).performClick();
        FilterDialog dialog = fragment.filterDialog;
        dialog.wordCheck.setChecked(false);
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
        assertEquals(List.of("göz atmak", "gözden düşmek"), shown());
    }
}
