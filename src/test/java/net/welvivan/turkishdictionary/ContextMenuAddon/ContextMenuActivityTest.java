/*
 * Drives the text-selection popup activity through ACTION_PROCESS_TEXT intents. It covers a found
 * word and an unknown word, the favourite toggle with its list dialog, the external-site menu, and
 * speech. Each test builds the activity with the selected text, clicks its buttons, and picks
 * popup menu items by id through clickPopupItem. Results are read back from views, the database,
 * started intents and the text-to-speech shadow.
 */
package net.welvivan.turkishdictionary.ContextMenuAddon;

import static app.dictionary.search.MainScreen.findList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.R;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so no database instance carries over from an earlier one.
        TurkishDictionaryDb.instance = null;
    }

    private ContextMenuActivity open(String text) {
        // Builds the intent the system sends for selected text; setup() then takes the activity
        // through create, start and resume.
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        return Robolectric.buildActivity(ContextMenuActivity.class, intent).setup().get();
    }

    // clicks the item with this id in the popup menu shown last
    static void clickPopupItem(int itemId) {
        // Runs pending main-thread work so the popup opened by the last click is in place before
        // it is looked up.
        ShadowLooper.idleMainLooper();
        // The popup's items are read from the ListView found under the latest popup window's
        // content view.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by menu item id rather than by position, so the item is found wherever it
            // sits in the list.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test instead of silently doing nothing when no item carries this id.
        throw new AssertionError("no popup item " + itemId);
    }

    @Test
    public void knownWordShowsItsMeaning() {
        ContextMenuActivity activity = open("kitap");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_word).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
        assertEquals("kitap", ((TextView) activity.findViewById(R.id.list_word)).getText().toString());
        String meaning = ((TextView) activity.findViewById(R.id.list_meaning)).getText().toString();
        // The meaning is passed as the message so a failed check prints the whole text.
        assertTrue(meaning, meaning.contains("ciltlenerek"));
    }

    @Test
    public void unknownWordShowsErrorPanel() {
        ContextMenuActivity activity = open("qwxyz");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_word).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        // The error line repeats the selected text after the not-found message.
        assertEquals("Kelime bulunamadı: qwxyz", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void favouriteButtonRemovesThenStoresWord() {
        // a favourite of the one list
        new DictionaryDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO favs (wrd, own) VALUES ('kalem', 1)");
        ContextMenuActivity activity = open("kalem");
        // The word starts as a favourite, so the first click removes it at once, without a dialog.
        activity.findViewById(R.id.button_fav).performClick();
        assertFalse(new DictionaryDbHelper(activity).isFavoriteWord("kalem"));
        activity.findViewById(R.id.button_fav).performClick();
        // Adding it again opens a dialog; its OK stores the word, and after the looper runs the
        // activity is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new DictionaryDbHelper(activity).isFavoriteWord("kalem"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void externalSiteItemStartsViewIntent() {
        ContextMenuActivity activity = open("kitap");
        activity.findViewById(R.id.button_external).performClick();
        // Item id 2 of the external menu opens the word's page on the online dictionary site as a
        // VIEW intent.
        clickPopupItem(2);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://tr.wiktionary.org/wiki/kitap", started.getDataString());
    }

    @Test
    public void closingThePopupShutsItsSpeechDown() {
        // Makes Turkish available to the shadow speech engine so speaking is not refused.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
        ActivityController<ContextMenuActivity> popup = Robolectric.buildActivity(ContextMenuActivity.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "kitap")).setup();
        popup.get().findViewById(R.id.button_speak_all).performClick();
        // Item 1 of the speech menu speaks the word.
        clickPopupItem(1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine's init callback is fired by hand; only after a successful init is the word
        // spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("kitap", shadowOf(tts).getLastSpokenText());
        // Tearing the activity down to destroy must shut the speech engine down.
        popup.pause().stop().destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }
}
