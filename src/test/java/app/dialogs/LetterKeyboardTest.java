/*
 * Opens the dictionary tab and finds the search box's keyboard button by its content description.
 * It checks the letter row's order, then taps a letter after a partial query and expects both the
 * query and the first search result to update. A second tap on the same button must hide the row.
 */
package app.dialogs;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.MainScreen;
import app.listeners.WordListAdapter;
import net.welvivan.turkishdictionary.R;

/** The keyboard button of the dictionary's search box shows Turkish letters that type into it. */
@RunWith(RobolectricTestRunner.class)
public class LetterKeyboardTest {
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
    }

    @Test
    public void letterKeyTypesItsLetterIntoTheSearchBox() {
        ArrayList<View> keyboardButton = new ArrayList<>();
        fragment.searchView.findViewsWithText(keyboardButton, "Türkçe karakter düğmelerini göster",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        keyboardButton.get(0).performClick();
        ViewGroup keyboard = fragment.rootView.findViewById(R.id.letter_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            letters.append(((TextView) keyboard.getChildAt(i)).getText());
        }
        assertEquals("çğıöşüâîû", letters.toString());

        fragment.searchView.setQuery("ku", false);
        // Counting from zero, child 4 of "çğıöşüâîû" is ş, so the query "ku" becomes "kuş".
        keyboard.getChildAt(4).performClick();
        // Idling lets the search for the new query finish before the results list is read.
        idle();
        assertEquals("kuş", fragment.searchView.getQuery().toString());
        assertEquals("kuş", ((WordListAdapter) fragment.resultsList.getAdapter()).words.get(0).getText());

        keyboardButton.get(0).performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
    }
}
