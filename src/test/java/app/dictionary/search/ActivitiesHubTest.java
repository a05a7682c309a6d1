/*
 * Opens the main screen, selects tab 4 and clicks each of its three buttons in turn. Each click
 * must start the screen at the same index of the paired array. Clearing the started-activity queue
 * first makes each getNextStartedActivity read the intent of the click just made.
 */
package app.dictionary.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesHubTest {

    /** Tab 4's three buttons each start their screen. */
    @Test
    public void hubButtonsStartTheirActivities() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        // The hub fragment's view is read only after the tab has been selected and the looper has
        // idled.
        View hub = activity.pagerAdapter.getItem(4).getView();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        // The two arrays are paired by position, so a new button needs its screen at the same
        // index.
        int[] buttons = {R.id.start_game, R.id.start_quiz, R.id.start_teach_with_notification};
        Class<?>[] screens = {GameActivity.class, QuizActivitySetup.class, WordInstructive.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
