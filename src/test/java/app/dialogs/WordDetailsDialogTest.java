package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.dictionary.TurkishDictionaryDb;
import app.dictionary.search.DictionaryFragment;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** J5: the "●●●" link of a meaning in an expanded result card opens that meaning's details. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailsDialogTest {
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

    /** Searches the word and taps the n-th link of its first (expanded) card. */
    private WordDetailsDialog openDetails(String word, int link) {
        fragment.searchView.setQuery(word, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TextView meaning = fragment.resultsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_meaning);
        Spanned text = (Spanned) meaning.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[link].onClick(meaning);
        WordDetailsDialog dialog = (WordDetailsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(WordDetailsDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void linkOpensTheMeaningWithItsPanels() {
        WordDetailsDialog dialog = openDetails("kitap", 0);
        assertEquals("kitap", text(dialog, R.id.word));
        assertEquals("1. Basılı ya da yazılı sayfaların ciltlenerek bir araya getirilmiş hâli.\n"
                + "Her akşam yatmadan önce kitap okurum.\n"
                + "2. Bir konuda temel sayılan eser. (mecaz)", text(dialog, R.id.meaning));
        assertEquals("Arapça", text(dialog, R.id.word_origin));
        assertEquals("-bı", text(dialog, R.id.word_affix_end));
        assertEquals(View.GONE, dialog.findViewById(R.id.panel_pronounce).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.panel_affix_start).getVisibility());
        assertEquals("Hayır", text(dialog, R.id.word_is_plural));

        dialog.findViewById(R.id.cancel_dialog).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void secondLinkOpensTheSecondMeaningBlock() {
        WordDetailsDialog dialog = openDetails("yüz", 1);
        assertEquals("yüz", text(dialog, R.id.word));
        assertEquals("Doksan dokuzdan sonra gelen sayı. (sıfat)", text(dialog, R.id.meaning));
    }
}
