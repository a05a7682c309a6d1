/*
 * Checks that when the stored review time is older than its interval, starting the main activity
 * restarts that time and neither starts another activity nor finishes. The activity is built, then
 * the main looper is drained repeatedly while the review request completes.
 */
package app.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ReviewRequesterTest {

    @Test
    public void reviewRequestAfterIntervalEndsWithoutSheet() throws Exception {
        // Drops any database instance left by an earlier test in the same process.
        TurkishDictionaryDb.instance = null;
        long before = System.currentTimeMillis();
        SharedPreferences versions = RuntimeEnvironment.getApplication().getSharedPreferences("versions", 0);
        // Version code 80 marks the release notes as seen, so no dialog opens. The time "tm" is
        // set 272800000 ms plus one minute before now, so the review request is due.
        versions.edit().putInt("version_code", 80).putLong("tm", before - 272800000L - 60000L).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the review library answers on its own thread
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A restarted clock holds a time no earlier than the moment taken before launch.
        assertTrue(versions.getLong("tm", 0) >= before);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }
}
