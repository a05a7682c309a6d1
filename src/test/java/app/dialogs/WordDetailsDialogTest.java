/*
 * Searches a word on the dictionary tab, then taps one clickable span in the meaning text of the
 * first result card. It then reads the fields of the dialog that opens. The helper checks that the
 * dialog is showing, and each test then checks the word, the meaning text and which panels are
 * shown.
 */
package app.dialogs;

import static app.dictionary.search.MainScreen.card;
import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.MainScreen;
import net.welvivan.turkishdictionary.R;

/** The "●●●" link of a meaning in an expanded result card opens that meaning's details. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailsDialogTest {
    private DictionaryFragment fragment;

    @Before
    public void setUp() {
        fragment = MainScreen.startOnTab(0);
    }

    /** Searches the word and taps the n-th link of its first (expanded) card. */
    private WordDetailsDialog openDetails(String word, int link) {
        fragment.searchView.setQuery(word, false);
        idle();
        TextView meaning = card(fragment.resultsList, 0).findViewById(R.id.list_meaning);
        Spanned text = (Spanned) meaning.getText();
        // Spans are taken in text order, so link 0 belongs to the first meaning block; for "yüz",
        // link 1 belongs to its second homonym.
        text.getSpans(0, text.length(), ClickableSpan.class)[link].onClick(meaning);
        // The cast holds only if the span's click left a WordDetailsDialog as the latest dialog.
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
        // Senses are numbered and joined by newlines, each followed by its example, with the type
        // label in parentheses; these are the Sentence fields that TurkishDictionaryDbTest checks
        // for the same word.
        assertEquals("1. Basılı ya da yazılı sayfaların ciltlenerek bir araya getirilmiş hâli.\n"
                + "Her akşam yatmadan önce kitap okurum.\n"
                + "2. Bir konuda temel sayılan eser. (mecaz)", text(dialog, R.id.meaning));
        assertEquals("Arapça", text(dialog, R.id.word_origin));
        assertEquals("-bı", text(dialog, R.id.word_affix_end));
        // Panels with no data are hidden: kitap has neither a pronunciation nor a prefix.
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
        // Only the second block's sense appears, so the dialog shows one meaning block, not the
        // whole word.
        assertEquals("Doksan dokuzdan sonra gelen sayı. (sıfat)", text(dialog, R.id.meaning));
    }
}
