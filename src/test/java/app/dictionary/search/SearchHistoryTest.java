package app.dictionary.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;

import app.dictionary.TurkishDictionaryDb;
import app.listeners.WordListAdapter;
import net.welvivan.turkishdictionary.MainActivity;

/** J18: a dictionary query kept for 6 s is stored, and the history button runs it again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        // The database of an earlier test's app is closed and dropped.
        if (TurkishDictionaryDb.instance != null) TurkishDictionaryDb.instance.close();
        TurkishDictionaryDb.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).postDelayed(r, 20));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (DictionaryFragment) activity.pagerAdapter.getItem(0);
    }

    private void type(String query, long waitMillis) {
        fragment.searchView.setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
    }

    @Test
    public void storedQueryComesBackFromTheHistoryPopup() {
        type("kitap", 6500);
        type("kol", 1000);
        type("", 500);

        ArrayList<View> historyButton = new ArrayList<>();
        fragment.searchView.findViewsWithText(historyButton, "Arama geçmişi", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        historyButton.get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // "kol" was replaced within 6 s, so only "kitap" was stored.
        assertEquals(1, menu.size());
        assertEquals("kitap", menu.getItem(0).getTitle().toString());

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("kitap", fragment.searchView.getQuery().toString());
        assertEquals("kitap", ((WordListAdapter) fragment.resultsList.getAdapter()).words.get(0).getText());
    }
}
