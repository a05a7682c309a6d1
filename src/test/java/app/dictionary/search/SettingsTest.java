/*
 * Drives the settings tab of MainActivity through Robolectric the way a user would. Each test taps
 * a preference row found by its title, answers the dialog that opens, then checks the activity, a
 * started intent, a toast or the dictionary database. setUp clears static state, builds a new
 * activity through one shared controller and runs paused AsyncTasks inline. The helpers always
 * read the activity from that controller, so they keep working after a night mode or font size
 * change rebuilds it.
 */
package app.dictionary.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** The settings tab: appearance, feedback mail, the store page, clearing history, backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The test application: started intents are read from its shadow, and the versions preferences
     * are written to it before the activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept instead of the activity because some choices rebuild the activity;
     * controller.get() always returns the current one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs every AsyncTask on the calling thread, so any task the app starts finishes during
        // the click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainScreen.forgetEarlierActivities();
        // Clears the static instance an earlier test may have left.
        TurkishDictionaryDb.instance = null;
        // Committed before buildActivity, so the activity already finds the value when it is first
        // created.
        app.getSharedPreferences("versions", 0).edit().putInt("version_code", 80).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work posted during startup run, up to 500 ms of looper time.
        idle();
    }

    private static void idle() {
        // Moves the paused main looper's clock 500 ms ahead and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the settings tab as the user does and returns its fragment. */
    private SettingsFragment settings() {
        // Index 7 is the settings tab; it is selected through the tab layout, following the user's
        // path rather than paging directly.
        controller.get().tabLayout.getTabAt(7).select();
        idle();
        // The pager's eighth item must be the SettingsFragment, or this cast fails.
        return (SettingsFragment) controller.get().pagerAdapter.getItem(7);
    }

    /** Taps the row of a preference in the settings list. */
    private void click(String key) {
        SettingsFragment settings = settings();
        // Scrolls first because the list only binds rows near the visible range; a preference far
        // off screen would have no row to find.
        settings.scrollToPreference(key);
        idle();
        // The row is found by the preference title, so when two titles are equal the first match
        // in view order is used.
        String title = settings.findPreference(key).getTitle().toString();
        // findText returns the title TextView; the loop below climbs to the list's direct child,
        // the row view that receives the click.
        View row = findText(settings.getListView(), title);
        while (row.getParent() != settings.getListView()) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    private static void confirm() {
        // button1 is the positive button of the newest dialog, which must be the one the preceding
        // click opened.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    private static TextView findText(View view, String text) {
        // The search is depth first: a matching TextView is returned before its children are
        // visited, and null comes back when nothing in the tree matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent chosen(Intent intent) {
        // A chooser is unwrapped to the intent in its EXTRA_INTENT; any other intent is returned
        // as is, so the checks hold whether or not the app wraps it.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** Taps the row of a list setting and picks an entry in its dialog, as the user does; lets the activity rebuild. */
    private MainActivity choose(String key, String entry) {
        click(key);
        // The dialog a list preference opens; its entries are compared by their toString text.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        while (!entry.equals(list.getAdapter().getItem(position).toString())) position++;
        // Clicks with the row view for that position and an id equal to the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // Read after idling, so callers get the activity rebuilt by the change, not the one that
        // was tapped.
        return controller.get();
    }

    private static int night(MainActivity activity) {
        // Keeps only the night bits of uiMode: UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeAndTabBarPositionChangeTheMainScreen() {
        // the system is in night mode; the default setting "1" keeps the app in day mode
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(controller.get()));
        // The entry "Gece" should set the AppCompat default night mode and produce an activity
        // with a night configuration.
        MainActivity activity = choose("night_mode", "Gece");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(activity));
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // colorBackground resolves to a packed ARGB int whose lowest byte is blue; below 0x80
        // counts as dark. For example, 0xFF121212 gives 0x12.
        assertTrue("dark background", (background.data & 0xff) < 0x80);
        // "Sistem" follows the device, which the night qualifier puts in night mode; "Gündüz" then
        // forces day again.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(choose("night_mode", "Sistem")));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(choose("night_mode", "Gündüz")));

        // "Altta" places the tab layout below the pager, so its top is greater than the pager's
        // top.
        activity = choose("menu_position", "Altta");
        assertTrue(activity.tabLayout.getTop() > activity.findViewById(R.id.viewPager).getTop());
        // the quick menu moves to the top
        assertTrue(activity.findViewById(R.id.fab_menu).getBottom() < activity.tabLayout.getTop() / 2);

        // "Daha büyük" maps to a fontScale of 1.3; the 0.001 tolerance absorbs float rounding.
        assertEquals(1.3f, choose("font_size", "Daha büyük").getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void nightModeOnADayPhoneKeepsTheFontSizeAndSettles() {
        // Font size is changed first, so the night change that follows must keep the 1.3 scale
        // instead of resetting it.
        choose("font_size", "Daha büyük");
        MainActivity activity = choose("night_mode", "Gece");
        // An extra idle gives any further pending recreation time to run before the sameness
        // check.
        idle();
        // no further rebuilds
        assertSame(activity, controller.get());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(activity));
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue("dark background", (background.data & 0xff) < 0x80);
        assertEquals(1.3f, activity.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void feedbackStartsAMailDraft() {
        click("send_feedback");
        // Feedback asks for confirmation; the mail intent starts only after the positive button is
        // pressed.
        confirm();
        // getNextStartedActivity takes the oldest intent from the application shadow's queue;
        // chosen unwraps it if it is a chooser.
        Intent mail = chosen(shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Sözlük - İletişim/Hata Bildir", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void buyOpensTheStorePage() {
        // No confirmation step here: the store intent starts directly from the click.
        click("buy_button");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=net.welvivan.turkishdictionary"), store.getData());
    }

    @Test
    public void clearHistoryLeavesNone() {
        // A separate helper writes rows directly, before the settings tab is touched.
        DictionaryDbHelper helper = new DictionaryDbHelper(app);
        // The second argument is the number later passed to getHistory; one row goes to each of 1,
        // 2 and 3, and all three must end up empty.
        helper.addHistory("kitap", 1);
        helper.addHistory("iyi", 2);
        helper.addHistory("siyah", 3);
        click("clear_search_history_button");
        confirm();
        for (int tab = 1; tab <= 3; tab++) assertEquals(0, helper.getHistory(tab).size());
        // The message is searched for in the decor view, not as a toast, so it must be shown
        // inside the window.
        assertNotNull(findText(controller.get().getWindow().getDecorView(), "Arama geçmişi temizlendi."));
    }

    @Test
    public void restoreBringsBackAListDeletedAfterTheBackup() {
        // Both storage permissions are granted before either button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DictionaryDbHelper helper = new DictionaryDbHelper(app);
        // With these arguments queryEntries returns one Question per list; the first must be the
        // default list.
        Question list = helper.queryEntries(null, "", 0, 0).get(0);
        assertEquals("Favori Listem", list.text);

        click("backup_button");
        confirm();
        assertEquals("Yedekleme tamamlandı: net.welvivan.turkishdictionary/yedek.db", ShadowToast.getTextOfLatestToast());

        // The list is deleted after the backup, so only the restore can bring it back.
        helper.removeFavorite(list);
        assertEquals(0, helper.queryEntries(null, "", 0, 0).size());

        click("restore_button");
        confirm();
        assertEquals("Geri yükleme tamamlandı.", ShadowToast.getTextOfLatestToast());
        ArrayList<Question> lists = helper.queryEntries(null, "", 0, 0);
        // Exactly one list, so the restore adds no duplicate.
        assertEquals(1, lists.size());
        assertEquals("Favori Listem", lists.get(0).text);
    }
}
