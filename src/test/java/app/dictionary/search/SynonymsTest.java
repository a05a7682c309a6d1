package app.dictionary.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** J8: the synonyms tab shows a card for the query, shares it and keeps its own history. */
@RunWith(RobolectricTestRunner.class)
public class SynonymsTest {
    private MainActivity activity;
    private SynonymsFragment fragment;

    @Before
    public void setUp() {
        // The database of an earlier test's app is closed and dropped.
        if (TurkishDictionaryDb.instance != null) TurkishDictionaryDb.instance.close();
        TurkishDictionaryDb.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).postDelayed(r, 20));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(2).select();
        idle(400);
        fragment = (SynonymsFragment) activity.pagerAdapter.getItem(2);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View card(int position) {
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void synonymQueryShowsItsCardWithTheNote() {
        fragment.searchView.setQuery("siyah", false);
        idle(6500);
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("siyah", text(card(0), R.id.list_word));
        assertEquals("kara", text(card(0), R.id.list_meaning));

        fragment.searchView.setQuery("Okul", false);
        idle(400);
        assertEquals("okul", text(card(0), R.id.list_word));
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.list_meaning).getVisibility());
        String meaning = "mektep\n\n'Mektep' eski bir kullanımdır; bugün daha çok 'okul' denir.";
        assertEquals(meaning, text(card(0), R.id.list_meaning));

        card(0).findViewById(R.id.button_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("okul\n\n" + meaning + "\n\nSözlük uygulaması ile paylaşıldı.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storedSynonymQueryComesBackFromItsHistory() {
        fragment.searchView.setQuery("siyah", false);
        idle(6500);
        fragment.searchView.setQuery("", false);
        idle(400);
        ArrayList<View> historyButton = new ArrayList<>();
        fragment.searchView.findViewsWithText(historyButton, "Arama geçmişi", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        historyButton.get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals(1, menu.size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
        idle(400);
        assertEquals("siyah", fragment.searchView.getQuery().toString());
        assertEquals("siyah", text(card(0), R.id.list_word));
    }
}
