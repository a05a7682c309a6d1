/*
 * Exercises the main activity: its tabs and titles, the saved night mode, the quick menu, shared
 * text, the back key, and the release notes with the review time kept in the "versions"
 * preferences. setUp runs async tasks inline and resets static state that would otherwise leak
 * between tests: earlier activities, the database instance, and the dictionary and favourites
 * paging offsets. launch stores the seen version so no release-notes dialog covers the screen,
 * then idles. findText searches a view tree depth-first for a shown TextView.
 */
package net.welvivan.turkishdictionary;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.dictionary.search.DictionaryFragment;
import app.dictionary.search.FavoritesFragment;
import app.dictionary.search.MainScreen;
import app.dictionary.search.SearchResultsFragment;
import app.dictionary.search.SettingsFragment;

/** The main screen: its 8 tabs, the quick menu, shared text, the back key and the release notes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application context that every test uses for preferences, database helpers and intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Makes AsyncTask work run on the calling thread, so results exist by the time the looper
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainScreen.forgetEarlierActivities();
        TurkishDictionaryDb.instance = null;
        // These paging offsets are static and survive between tests in one process; zero starts at
        // the first page.
        DictionaryFragment.resultOffset = 0;
        FavoritesFragment.pageOffset = 0;
    }

    /** Starts the activity (with the given intent, if any) for a user who has seen the release notes. */
    private MainActivity launch(Intent intent) {
        // Storing version code 80 marks the release notes as already seen.
        app.getSharedPreferences("versions", 0).edit().putInt("version_code", 80).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(500);
        return activity;
    }

    private static TextView findText(View view, String text) {
        // Only a shown TextView with exactly this text matches; hidden copies are skipped and the
        // first match found is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void launchBuildsTheEightTabs() {
        MainActivity activity = launch(null);
        assertEquals(8, activity.tabLayout.getTabCount());
        String[] descriptions = {"Sözlük", "Alfabetik Sözlük", "eş anlamlı kelimeler sözlüğü", "zıt anlamlı kelimeler sözlüğü",
                "Oyun ve Etkinlik", "İmla Kılavuzu", "Favoriler", "Ayarlar"};
        for (int i = 0; i < 8; i++) {
            assertNotNull(activity.tabLayout.getTabAt(i).getIcon());
            assertEquals(descriptions[i], activity.tabLayout.getTabAt(i).getContentDescription());
        }
        // Position 1, the alphabetic dictionary, uses the search results fragment and position 7
        // the settings.
        assertTrue(activity.pagerAdapter.getItem(1) instanceof SearchResultsFragment);
        assertTrue(activity.pagerAdapter.getItem(7) instanceof SettingsFragment);
        // only the selected tab shows its title
        assertEquals("Sözlük", activity.tabLayout.getTabAt(0).getText().toString());
        activity.tabLayout.getTabAt(2).select();
        assertEquals("", activity.tabLayout.getTabAt(0).getText().toString());
        // The selected tab's title is shorter than its content description, "Eş Anlamlı" against
        // the longer phrase.
        assertEquals("Eş Anlamlı", activity.tabLayout.getTabAt(2).getText().toString());
    }

    @Test
    public void savedNightModeAppliesAtStart() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Night mode "2" maps to follow-system, "0" to night and "1" to day; each takes effect
        // when the application's onCreate reads it.
        preferences.edit().putString("night_mode", "2").commit();
        ((MainApplication) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        preferences.edit().putString("night_mode", "0").commit();
        ((MainApplication) app).onCreate();
        MainActivity activity = launch(null);
        // Mode "0" must reach the activity's own configuration as night, not only the default
        // mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        preferences.edit().putString("night_mode", "1").commit();
        ((MainApplication) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void quickMenuMovesToATabAndCloses() {
        MainActivity activity = launch(null);
        View menu = activity.findViewById(R.id.fab_menu_content);
        int[] entries = {R.id.menu_dictionary, R.id.menu_az, R.id.menu_synonyms, R.id.menu_opposite,
                R.id.menu_game, R.id.menu_rules, R.id.menu_fav, R.id.menu_settings};
        // Walks the tabs from last to first, so every pick moves away from the tab the previous
        // pick selected, ending on tab 0.
        for (int tab = 7; tab >= 0; tab--) {
            activity.findViewById(R.id.fab_menu).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            activity.findViewById(entries[tab]).performClick();
            assertEquals(tab, activity.tabLayout.getSelectedTabPosition());
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    @Test
    public void sharedTextIsSearchedOnTheDictionaryTab() {
        Intent intent = new Intent(app, MainActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "  kitapçı \n");
        MainActivity activity = launch(intent);
        idle(1000);
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        DictionaryFragment fragment = (DictionaryFragment) activity.pagerAdapter.getItem(0);
        // The leading spaces and the trailing newline of the shared text are trimmed before
        // searching.
        assertEquals("kitapçı", fragment.searchView.getQuery().toString());
        assertEquals(View.VISIBLE, fragment.resultsList.getVisibility());
        assertNotNull(findText(fragment.resultsList, "kitapçı"));
        // The shared search is also stored as the newest history entry.
        assertEquals("kitapçı", new DictionaryDbHelper(app).getHistory(1).get(0).text);
    }

    @Test
    public void backReturnsToTheFirstTabThenLeaves() {
        MainActivity activity = launch(null);
        activity.tabLayout.getTabAt(3).select();
        // Back on any tab but the first returns to tab 0 without finishing.
        activity.onBackPressed();
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        assertFalse(activity.isFinishing());

        // an open favourites list is closed first
        activity.tabLayout.getTabAt(6).select();
        idle(500);
        FavoritesFragment favorites = (FavoritesFragment) activity.pagerAdapter.getItem(6);
        ViewGroup lists = favorites.rootView.findViewById(R.id.list_RecyclerView);
        // Opens the first list by tapping its header in the lists overview.
        lists.getChildAt(0).findViewById(R.id.list_header).performClick();
        idle(500);
        assertEquals("Favori Listem", ((TextView) favorites.rootView.findViewById(R.id.fav_title)).getText().toString());
        // With a list open, back closes it and stays on the favourites tab, clearing the current
        // word.
        activity.onBackPressed();
        idle(500);
        assertNull(favorites.currentWord);
        assertEquals("Listelerim", ((TextView) favorites.rootView.findViewById(R.id.fav_title)).getText().toString());
        assertEquals(6, activity.tabLayout.getSelectedTabPosition());
        activity.onBackPressed();
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        // Back on tab 0 finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseNotesFollowTheStoredVersion() {
        SharedPreferences versions = app.getSharedPreferences("versions", 0);
        // first install and upgrade: the notes are shown, and OK stores version 80
        for (int stored : new int[]{-1, 79}) {
            SharedPreferences.Editor editor = versions.edit().clear();
            // Only positive values are stored, so for -1 the key stays absent.
            if (stored > 0) editor.putInt("version_code", stored);
            editor.commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("2.30 Sürümündeki Yenilikler", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            assertEquals(80, versions.getInt("version_code", -1));
        }

        // a seen or newer version shows nothing; at 80 the review clock starts, and asks again only
        // after its interval, restarting the clock
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Version 81 is newer than the notes, so nothing shows. Then 80 with no stored time starts
        // the review clock.
        versions.edit().clear().putInt("version_code", 81).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        versions.edit().clear().putInt("version_code", 80).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Neither launch opened a new dialog, so the latest one is still the last one from the
        // loop.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        long started = versions.getLong("tm", 0);
        // The clock was set during the launch, within the last minute.
        assertTrue(started > System.currentTimeMillis() - 60000);

        long recent = System.currentTimeMillis() - 3600000L;
        versions.edit().putLong("tm", recent).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // An hour-old time is within the interval, so the launch leaves it unchanged.
        assertEquals(recent, versions.getLong("tm", 0));

        // A time 272800001 ms plus a minute ago is past the interval, so the launch restarts the
        // clock.
        long old = System.currentTimeMillis() - 272800001L - 60000;
        versions.edit().putLong("tm", old).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(versions.getLong("tm", 0) > System.currentTimeMillis() - 60000);
    }
}
