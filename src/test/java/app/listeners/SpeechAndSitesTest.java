/*
 * Covers the speak and external-site popups of a dictionary result card: text to speech for the
 * word or the whole entry, audio fetched from a local TdkServer and played with MediaPlayer, the
 * messages shown without a network or server, and VIEW intents for outside sites. card builds a
 * new MainActivity from a text/plain SEND intent carrying the query and returns the first result's
 * item view. clickMenu opens a popup and picks an item by its menu id. waitFor polls because the
 * HTTP reply arrives on another thread. tearDown stops any server still held.
 */
package app.listeners;

import static app.dictionary.search.MainScreen.findList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.json.JSONArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialogs.RequestQueueHolder;
import app.dictionary.TurkishDictionaryDb;
import app.dictionary.search.DictionaryFragment;
import app.util.AdHelper;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;
import tdkstub.TdkServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechAndSitesTest {
    private Application app;
    private MainActivity activity;
    private TdkServer server;
    /**
     * Filled by the MediaPlayer create listener, one shadow for each player the app makes.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        TurkishDictionaryDb.instance = null;
        // Resets the static request queue an earlier test may have left.
        RequestQueueHolder.instance = null;
        AdHelper.progress = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only a server still held is stopped; a test that stops its own server sets the field to
        // null.
        if (server != null) server.stop();
    }

    // searches the dictionary tab as the user would and returns its first result card
    private View card(String query) {
        // The query arrives as EXTRA_TEXT of a text/plain SEND intent, which the activity searches
        // when it starts.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, query)).setup().get();
        // One second of looper time lets the search finish and the first card be laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DictionaryFragment fragment = (DictionaryFragment) activity.pagerAdapter.getItem(0);
        // findViewHolderForAdapterPosition returns null when no card is laid out at position 0.
        return fragment.resultsList.findViewHolderForAdapterPosition(0).itemView;
    }

    // opens the card's popup with this button and clicks the item with this id
    private void clickMenu(View card, int button, int itemId) {
        card.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The list is found in the content view of the latest popup window the application shadow
        // recorded.
        ListView list = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not by position or title: 1 to 3 for the speak menu in
            // these tests, 1 to 4 for the sites menu.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + itemId);
    }

    // Volley answers on its own threads and hands the result to the main looper
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s in all; on timeout it returns quietly and leaves
        // the caller's assertions to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round runs the main looper so callbacks posted from the network thread are
            // delivered.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void speakHandsWordToTextToSpeech() {
        // Makes Turkish available to the shadow engine, so a Turkish language can be set.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
        View card = card("kitap");
        clickMenu(card, R.id.button_speak_all, 1);
        // the device's engine reports that it is ready
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports a successful init by hand; spoken text is checked only after this.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("kitap", shadowOf(tts).getLastSpokenText());
        assertEquals("tr", shadowOf(tts).getCurrentLanguage().getLanguage());

        // word and meanings, without the example labels
        clickMenu(card, R.id.button_speak_all, 3);
        String spoken = shadowOf(tts).getLastSpokenText();
        // Speech of the whole entry starts with the word and a period, includes meaning text and
        // leaves out the " Örn: " label.
        assertTrue(spoken, spoken.startsWith("kitap. ") && spoken.contains("ciltlenerek") && !spoken.contains(" Örn: "));
    }

    @Test
    public void officialAudioIsFetchedAndPlayed() throws Exception {
        // Port 0 lets the server take any free port; start returns the base URL, which is stored
        // under AdHelper.TDK_URL_KEY.
        server = new TdkServer(0);
        String url = server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AdHelper.TDK_URL_KEY, url).commit();
        // Every data source reports a length of 60 s and a delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        clickMenu(card("kitap"), R.id.button_speak_all, 2);
        waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The first request the server saw is the lookup of the word.
        assertEquals("/yazim?ara=kitap", server.requests.get(0));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // it plays the recording the service's answer names
        String answer;
        // The test reads the same answer itself; with \\A as delimiter, next() returns the whole
        // stream.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url + "yazim?ara=kitap").openStream(), "UTF-8")) {
            answer = in.useDelimiter("\\A").next();
        }
        // Expected audio URL: the base URL, ses/, the seskod of the first JSON object, then .wav.
        String audio = url + "ses/" + new JSONArray(answer).getJSONObject(0).getString("seskod") + ".wav";
        assertEquals(DataSource.toDataSource(audio), players.get(0).getDataSource());
        // progress is back to null once playback has started.
        assertTrue(AdHelper.progress == null);
    }

    @Test
    public void officialAudioSaysSoWithoutNetworkOrServer() throws Exception {
        View card = card("kitap");
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Kept so the connected network can be restored later.
        NetworkInfo active = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A disconnected Wi-Fi network becomes the active one, so the app sees no connection.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        clickMenu(card, R.id.button_speak_all, 2);
        // Without a network this dialog appears right after the click.
        assertEquals("İnternet bağlantısı yok! Seslendirme için internete bağlanın.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // network back, but nothing answers at the service's address
        connectivity.setActiveNetworkInfo(active);
        server = new TdkServer(0);
        // Starting and then stopping the server yields an address where nothing listens.
        String url = server.start();
        server.stop();
        server = null;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AdHelper.TDK_URL_KEY, url).commit();
        clickMenu(card, R.id.button_speak_all, 2);
        // The failure comes back as a toast whose text must contain TDK, once its callback reaches
        // the main looper.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("TDK"));
        assertTrue(AdHelper.progress == null);
    }

    @Test
    public void siteItemsStartViewIntents() {
        View card = card("kitap");
        // Items 1 to 4 of the external menu map, in order, to these URLs.
        String[] urls = {"https://sozluk.gov.tr/?kelime=kitap", "https://tr.wiktionary.org/wiki/kitap",
                "http://www.lugatim.com/s/kitap", "https://google.com.tr/search?q=kitap"};
        for (int i = 0; i < urls.length; i++) {
            clickMenu(card, R.id.button_external, i + 1);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(urls[i], started.getDataString());
        }

        // the buttons of the not-found panel
        DictionaryFragment fragment = (DictionaryFragment) activity.pagerAdapter.getItem(0);
        // A word with no entry brings up the not-found panel.
        fragment.searchView.setQuery("kitapx", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] buttons = {R.id.not_found_word_search_from_tdk, R.id.not_found_word_search_from_viki,
                R.id.not_found_word_search_from_kubbealti, R.id.not_found_word_search_from_google};
        for (int i = 0; i < buttons.length; i++) {
            fragment.rootView.findViewById(buttons[i]).performClick();
            // Each not-found button opens the same site as the menu item at the same index, with
            // the unknown word in place of kitap.
            assertEquals(urls[i].replace("kitap", "kitapx"), shadowOf(app).getNextStartedActivity().getDataString());
        }
    }
}
