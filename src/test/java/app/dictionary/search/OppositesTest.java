package app.dictionary.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** J9: the opposites tab shows a card for the query and copies it. */
@RunWith(RobolectricTestRunner.class)
public class OppositesTest {
    private MainActivity activity;
    private OppositeSynonymsFragment fragment;

    @Before
    public void setUp() {
        // The database of an earlier test's app is closed and dropped.
        if (TurkishDictionaryDb.instance != null) TurkishDictionaryDb.instance.close();
        TurkishDictionaryDb.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).postDelayed(r, 20));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(3).select();
        idle();
        fragment = (OppositeSynonymsFragment) activity.pagerAdapter.getItem(3);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String text(int id) {
        return ((TextView) fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void oppositeQueryShowsItsCardAndCopiesIt() {
        fragment.searchView.setQuery("sıcak", false);
        idle();
        assertEquals("sıcak", text(R.id.list_word));
        assertEquals("soğuk", text(R.id.list_meaning));

        fragment.searchView.setQuery("iyi", false);
        idle();
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("iyi", text(R.id.list_word));
        String meaning = "kötü\n\nBağlama göre 'fena' da olabilir.";
        assertEquals(meaning, text(R.id.list_meaning));

        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("iyi\n\n" + meaning, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
