/*
 * Runs the dictionary tab's search in a freshly started MainActivity and checks what it shows:
 * prefix matches with paging, the prefixed query modes, the not-found panel with its suggestion
 * chips, and the filter dialog. Queries are set without being submitted. Each one is followed by
 * MainScreen.idle, which runs the main looper for 400 ms so the task results, posted 20 ms late,
 * reach the list before the adapter's words are read.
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.FilterDialog;
import net.welvivan.turkishdictionary.R;

/** The dictionary tab's search, as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {
    /**
     * Replaced in setUp before every test, so no result list carries over from the test before.
     */
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
    }

    /**
     * Sets the text without submitting it, so the results come from the fragment's reaction to the
     * text change.
     */
    private List<String> type(String query) {
        fragment.searchView.setQuery(query, false);
        idle();
        return shown();
    }

    /**
     * Reads the adapter's word list rather than the laid-out child views, so rows off screen still
     * count; a loading row reads as null.
     */
    private List<String> shown() {
        return MainScreen.words(fragment.resultsList);
    }

    @Test
    public void searchListsMatchesAndLoadsTheNextPageAtTheEnd() {
        assertEquals(List.of("kitap", "kitapçı", "kitaplık"), type("kit"));
        assertEquals(View.VISIBLE, fragment.resultsList.getVisibility());

        // A one-letter prefix fills a whole page, which is 20 words.
        List<String> first = type("k");
        assertEquals(20, first.size());
        // Scrolling to index 19, the last row of the first page, asks for the next page; the two
        // idle rounds let both the scroll and the load after it run.
        fragment.resultsList.smoothScrollToPosition(19);
        idle();
        idle();
        List<String> both = shown();
        // 20 plus 20: the second page is appended behind the first, which stays unchanged, every
        // word still starts with k, and the 21st entry is not one of the first page's words.
        assertEquals(40, both.size());
        assertEquals(first, both.subList(0, 20));
        assertTrue(both.stream().allMatch(w -> w.startsWith("k")) && !first.contains(both.get(20)));
    }

    @Test
    public void modeQueriesFindSoundAlikesProverbsAndIdioms() {
        // The text before the colon picks the mode, and the lists are compared in order: here the
        // three-letter sound-alikes come before the four-letter ones.
        assertEquals(List.of("kel", "kil", "kul", "kül", "kale", "kola", "kule"), type("benzer:kol"));
        assertEquals(List.of("damlaya damlaya göl olur"), type("atasözü:göl"));
        assertEquals(List.of("göz atmak", "gözden düşmek"), type("deyim:göz"));
    }

    @Test
    public void unknownWordOffersSoundAlikesThatSearchWhenTapped() {
        // kool has no entry, so the result list is hidden and the not-found panel takes its place.
        type("kool");
        assertEquals(View.VISIBLE, fragment.notFoundPanel.getVisibility());
        assertEquals(View.GONE, fragment.resultsList.getVisibility());
        assertEquals("kool bulunamadı!",
                ((TextView) fragment.rootView.findViewById(R.id.not_found_word)).getText().toString());
        ViewGroup chips = fragment.rootView.findViewById(R.id.word_not_found_suggestions_container);
        // Chip texts are collected in child order; the check below sorts them, so only which words
        // appear is compared.
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            suggestions.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        // the closest lengths first: the three of four letters, then two of three
        assertEquals(List.of("kale", "kel", "kil", "kola", "kule"), suggestions.stream().sorted().toList());

        View showAll = fragment.rootView.findViewById(R.id.word_not_found_suggestions_show_all);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        // Show all rewrites the query into the sound-alike mode for the same word and runs it.
        showAll.performClick();
        idle();
        assertEquals("benzer:kool", fragment.searchView.getQuery().toString());
        assertTrue(shown().containsAll(List.of("kel", "kil", "kol", "kul", "kül")));

        // Typing kool again rebuilds the panel; the chip is found by the index its text had in the
        // first pass, which relies on the chips coming in the same order.
        type("kool");
        chips.getChildAt(suggestions.indexOf("kola")).performClick();
        idle();
        // Tapping a chip replaces the query with the chip's word, and that word heads the results.
        assertEquals("kola", fragment.searchView.getQuery().toString());
        assertEquals("kola", shown().get(0));
    }

    @Test
    public void filterDialogNarrowsTheResults() {
        // Nine results before filtering and two after, so unchecking wordCheck leaves only the two
        // multi-word entries.
        assertEquals(9, type("göz").size());
        ArrayList<View> filterButton = new ArrayList<>();
        // The filter button is found by its content description inside the search view.
        fragment.searchView.findViewsWithText(filterButton, "Filtrele", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        filterButton.get(0).performClick();
        // The click opens the dialog directly, so the latest dialog is this FilterDialog.
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // wide enough for its labels and buttons
        idle();
        View window = dialog.getWindow().getDecorView();
        assertTrue(window.getWidth() > 0.8 * window.getResources().getDisplayMetrics().widthPixels);
        dialog.wordCheck.setChecked(false);
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
        assertEquals(List.of("göz atmak", "gözden düşmek"), shown());
    }
}
