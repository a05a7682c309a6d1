/*
 * Checks that changing the main screen's page shows an ad at most once in five minutes. Each show
 * is counted as a log entry under the "Ads" tag.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import app.dictionary.TurkishDictionaryDb;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() {
        // AdManager's state and the database singleton are static and outlive a test, so they are
        // reset here. Running AsyncTask work inline means its results are ready once the looper
        // idles.
        TurkishDictionaryDb.instance = null;
        AdManager.initState = -1;
        AdManager.loadingState = 0;
        AdManager.nextRequestTime = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private int shown() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void pageChangeShowsAdAtMostOnceInFiveMinutes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, AdManager.initState);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown());
        // After one show, the next allowed time lies between four and five minutes ahead; the
        // lower bound leaves slack for the time the test itself takes.
        long wait = AdManager.nextRequestTime - System.currentTimeMillis();
        assertTrue(wait > TimeUnit.MINUTES.toMillis(4) && wait <= TimeUnit.MINUTES.toMillis(5));

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The second page change falls inside the window, so the count stays at 1.
        assertEquals(1, shown());

        // five minutes later (the code reads System.currentTimeMillis, so the deadline is moved)
        AdManager.nextRequestTime -= TimeUnit.MINUTES.toMillis(5);
        // The deadline has been moved back by five minutes and has now passed, so this change
        // shows a second ad.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown());
    }
}
