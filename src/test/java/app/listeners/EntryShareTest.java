/*
 * Tests the "more" popup menu on the first result card of the dictionary tab. "Paylaş" and
 * "Kopyala" must hand on the same text: the word, its numbered meanings with examples, and a
 * closing app line. "Benzerlerini Göster" turns the query into a benzer: search. setUp opens tab 0
 * and searches kitap. chooseFromMore finds the popup's list in the newest window the window
 * manager holds and clicks the item whose text matches.
 */
package app.listeners;

import static app.dictionary.search.MainScreen.findList;
import static app.dictionary.search.MainScreen.card;
import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.MainScreen;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** A result card's "more" menu shares or copies the entry's text, or searches from it. */
@RunWith(RobolectricTestRunner.class)
public class EntryShareTest {
    /**
     * Expected text for kitap: the word, a blank line, meanings numbered from 1 and separated by
     * CRLF pairs, an example indented by three spaces on its own CRLF line, then a blank line and
     * the app line.
     */
    private static final String KITAP = "kitap\n\n"
            + "1. Basılı ya da yazılı sayfaların ciltlenerek bir araya getirilmiş hâli.\r\n"
            + "   Örn: Her akşam yatmadan önce kitap okurum.\r\n\r\n"
            + "2. Bir konuda temel sayılan eser. (mecaz)"
            + "\n\nSözlük uygulaması ile paylaşıldı.";
    private MainActivity activity;
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
        activity = (MainActivity) fragment.requireActivity();
        fragment.searchView.setQuery("kitap", false);
        idle();
    }

    /** Opens the first card's "more" menu and taps the item with the given title. */
    private void chooseFromMore(String title) {
        card(fragment.resultsList, 0).findViewById(R.id.button_more).performClick();
        idle();
        // The popup is not a view of the activity, so the window manager's private mViews list is
        // read by reflection; its last entry is the newest window, the popup just opened.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each adapter item is compared by its String.valueOf text, and every matching item is
            // clicked.
            if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
            }
        }
        idle();
    }

    @Test
    public void shareAndCopyHandOnTheEntryText() {
        chooseFromMore("Paylaş");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent is in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(KITAP, send.getStringExtra(Intent.EXTRA_TEXT));

        chooseFromMore("Kopyala");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds the same text as the shared one.
        assertEquals(KITAP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void entryOfSeveralMeaningBlocksIsNumberedOnce() {
        fragment.searchView.setQuery("yüz", false);
        idle();
        chooseFromMore("Kopyala");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Meanings from several blocks are numbered 1 to 3 in one run, without restarting; a tag
        // in parentheses ends its meaning's line.
        assertEquals("yüz\n\n1. Başın ön bölümü, çehre.\r\n   Örn: Yüzünü soğuk suyla yıkadı.\r\n\r\n"
                + "2. Bir şeyin dışa bakan tarafı. (mecaz)\r\n\r\n3. Doksan dokuzdan sonra gelen sayı. (sıfat)"
                + "\n\nSözlük uygulaması ile paylaşıldı.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreMenuSearchesSoundAlikes() {
        chooseFromMore("Benzerlerini Göster");
        // The sound-alike search writes benzer: in front of the word in the search box.
        assertEquals("benzer:kitap", fragment.searchView.getQuery().toString());
    }
}
