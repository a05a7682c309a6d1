/*
 * Robolectric tests for the word-notification feature. They cover the WordInstructive settings
 * screen saving options and scheduling or cancelling an alarm, its refusal to save with the
 * favourite source and no list, the broadcast receiver posting a word and setting the next alarm,
 * the hour window, and rescheduling after boot. Options travel as Gson JSON, under the
 * "optionsSaver" extra for the receiver and under "details" in the "word_ins_options" preferences
 * for boot. The receive helper calls the receiver directly and returns the big text of
 * notification 1, or null when nothing was posted.
 */
package net.welvivan.turkishdictionary.WordInstructive;

import static app.dictionary.search.MainScreen.addList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dictionary.TurkishDictionaryDb;
import app.ui.wordinstructive.WordInstructiveOptions;
import app.util.AdHelper;
import net.welvivan.turkishdictionary.R;

@RunWith(RobolectricTestRunner.class)
public class WordInstructiveTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Clears the static database instance so each test starts without one left over from an
        // earlier test, whose application Robolectric has replaced.
        TurkishDictionaryDb.instance = null;
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Hours 0 to 24 make every time of day fall inside the window; random picks the random-word
     * source over a favourite list.
     */
    private WordInstructiveOptions options(boolean random) {
        WordInstructiveOptions options = new WordInstructiveOptions();
        options.enabled = true;
        options.useRandom = random;
        options.startHour = 0;
        options.endHour = 24;
        options.intervalCount = 5;
        return options;
    }

    private String receive(WordInstructiveOptions options) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means an earlier call's notification can't make a skipped post look
        // successful.
        nm.cancelAll();
        // Passes the options the way the scheduled alarm does, as JSON in the "optionsSaver"
        // extra.
        new WordInstructiveBroadcastReceiver().onReceive(app, new Intent(app, WordInstructiveBroadcastReceiver.class)
                .putExtra("optionsSaver", new Gson().toJson(options)));
        Notification n = shadowOf(nm).getNotification(1);
        // Notification 1 is absent when the receiver posted nothing, giving null.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    private List<String> words(String sql) {
        List<String> words = new ArrayList<>();
        Cursor c = TurkishDictionaryDb.getInstance(app).getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) words.add(c.getString(0));
        c.close();
        return words;
    }

    @Test
    public void saveSchedulesAlarmAndDisablingCancelsIt() {
        WordInstructive activity = Robolectric.buildActivity(WordInstructive.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.is_active)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.source)).setChecked(true);
        ((TextView) activity.findViewById(R.id.time_start)).setText("0");
        ((TextView) activity.findViewById(R.id.time_end)).setText("30");
        ((TextView) activity.findViewById(R.id.count)).setText("4");
        // The inputs are active, random source, hours 0 to 30 and four a day.
        activity.findViewById(R.id.save_all).performClick();

        WordInstructiveOptions saved = AdHelper.loadOptions(activity);
        assertTrue(saved.enabled && saved.useRandom);
        // The end hour of 30 is saved as 24.
        assertEquals(24, (int) saved.endHour);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // next of four evenly spaced notifications a day, within the next six hours
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // Four evenly spaced notifications over 24 hours are 6 hours apart, so the next one is at
        // most 6 × 3,600,000 ms away.
        assertTrue(wait > 0 && wait <= 6 * 3600000L);
        // The alarm's PendingIntent carries the options JSON that the receiver later reads.
        String json = shadowOf(alarm.operation).getSavedIntent().getStringExtra("optionsSaver");
        assertEquals(4, (int) new Gson().fromJson(json, WordInstructiveOptions.class).intervalCount);

        ((ToggleButton) activity.findViewById(R.id.is_active)).setChecked(false);
        activity.findViewById(R.id.save_all).performClick();
        // Saving again with the feature off must remove the alarm and store enabled as false.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(!AdHelper.loadOptions(activity).enabled);
    }

    @Test
    public void favouriteSourceWithNoListChosenSavesNothing() {
        // A list exists but none is chosen on the screen.
        addList(app, "Liste", "kitap");
        WordInstructive activity = Robolectric.buildActivity(WordInstructive.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.is_active)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.source)).setChecked(false);
        ((TextView) activity.findViewById(R.id.count)).setText("4");
        activity.findViewById(R.id.save_all).performClick();
        // With the favourite source and no list chosen, save shows this alert instead of storing
        // options or setting an alarm.
        assertEquals("En az bir favori listesi seçmelisiniz!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!AdHelper.loadOptions(activity).enabled);
        assertNull(alarms.getNextScheduledAlarm());

        // the prompt line alone is no list either
        activity.findViewById(R.id.fav_list).performClick();
        AlertDialog lists = ShadowAlertDialog.getLatestAlertDialog();
        // Selects the first line of the list chooser and confirms; saving must still be refused.
        shadowOf(lists).clickOnItem(0);
        lists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.save_all).performClick();
        assertEquals("En az bir favori listesi seçmelisiniz!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!AdHelper.loadOptions(activity).enabled);
    }

    @Test
    public void receiverPostsWordFromSourceAndSetsNextAlarm() {
        // random words filtered to proverbs
        WordInstructiveOptions random = options(true);
        // Filters are keyed by index; only index 0, the proverbs, is on, matching types='1'.
        random.selectedFilters = new SparseBooleanArray();
        random.selectedFilters.put(0, true);
        random.selectedFilters.put(1, false);
        random.selectedFilters.put(2, false);
        String text = receive(random);
        assertNotNull(text);
        List<String> proverbs = words("SELECT word FROM w WHERE types='1'");
        // The word is the first line of the big text, trimmed.
        assertTrue(text, proverbs.contains(text.split("\n")[0].trim()));
        // After posting, the receiver schedules the next alarm.
        assertNotNull(alarms.getNextScheduledAlarm());

        // a favourite list holding one word
        long listId = addList(app, "Liste", "kitap");
        WordInstructiveOptions favs = options(false);
        // listName holds the chosen list's id as a string.
        favs.listName = String.valueOf(listId);
        text = receive(favs);
        assertNotNull(text);
        // The text starts with the word and a newline, followed by the rest of the text.
        assertTrue(text, text.startsWith("kitap\n"));
    }

    @Test
    public void outsideTheHoursPostsNothing() {
        WordInstructiveOptions options = options(true);
        // With the window ending at the current hour, now counts as outside it, so nothing is
        // posted.
        options.endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertNull(receive(options));
    }

    @Test
    public void bootReschedulesWhenEnabled() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        WordInstructiveOptions options = options(true);
        options.enabled = false;
        // Stores the options where the boot handler reads them; commit writes them before the
        // broadcast is sent.
        app.getSharedPreferences("word_ins_options", Context.MODE_PRIVATE).edit()
                .putString("details", new Gson().toJson(options)).commit();
        app.sendBroadcast(boot);
        // Delivers the broadcast to the app's receivers before the alarm is checked.
        ShadowLooper.idleMainLooper();
        // Disabled options must not schedule anything at boot.
        assertNull(alarms.getNextScheduledAlarm());

        options.enabled = true;
        app.getSharedPreferences("word_ins_options", Context.MODE_PRIVATE).edit()
                .putString("details", new Gson().toJson(options)).commit();
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
