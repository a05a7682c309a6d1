/*
 * Starts the app on tab 5 and checks the spelling-rules list, which holds seven cards when it
 * opens. The first card's body is hidden until a tap on the card shows it. Queries typed into the
 * filter_name search box narrow the titles once the looper has idled.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.card;
import static app.dictionary.search.MainScreen.idle;
import static app.dictionary.search.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.welvivan.turkishdictionary.R;

/** The spelling-rules tab lists every rule, expands one and narrows the list by a query. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private RulesFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(5);
    }

    /**
     * Reads every card's title by adapter position, so each card up to the adapter's count must be
     * laid out.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getAdapter().getItemCount(); i++) {
            titles.add(text(card(fragment.recyclerView, i), R.id.list_word));
        }
        return titles;
    }

    @Test
    public void rulesOpenWithAllAndAQueryNarrowsThem() {
        assertEquals(7, fragment.recyclerView.getAdapter().getItemCount());
        View card = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        TextView body = card.findViewById(R.id.list_meaning);
        assertEquals(View.GONE, body.getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(body.getText().length() > 0);

        SearchView searchView = fragment.rootView.findViewById(R.id.filter_name);
        // A word stem matches the two titles that contain it.
        searchView.setQuery("bağlac", false);
        idle();
        assertEquals(List.of("de da bağlacının yazımı", "ki bağlacının yazımı"), titles());
        // The result shows that each word of the query must match: both titles contain yaz, but
        // only one contains ki.
        searchView.setQuery("ki yaz", false);
        idle();
        assertEquals(List.of("ki bağlacının yazımı"), titles());
    }
}
