package app.dictionary.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** J11: the spelling-rules tab lists every rule, expands one and narrows the list by a query. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private RulesFragment fragment;

    @Before
    public void setUp() {
        // The database of an earlier test's app is closed and dropped.
        if (TurkishDictionaryDb.instance != null) TurkishDictionaryDb.instance.close();
        TurkishDictionaryDb.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).postDelayed(r, 20));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(5).select();
        idle();
        fragment = (RulesFragment) activity.pagerAdapter.getItem(5);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.list_word)).getText().toString());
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
        searchView.setQuery("bağlac", false);
        idle();
        assertEquals(List.of("de da bağlacının yazımı", "ki bağlacının yazımı"), titles());
        searchView.setQuery("ki yaz", false);
        idle();
        assertEquals(List.of("ki bağlacının yazımı"), titles());
    }
}
