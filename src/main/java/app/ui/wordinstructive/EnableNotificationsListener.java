/*
 * Overwrites fields of the activity's shared options before posting a test notification. The word
 * source comes from the toggle, enabled is forced on, the hours span 0 to 24 and the interval is
 * 1. These values pass every options check in showNotification, so only a missing word stops the
 * post.
 */
package app.ui.wordinstructive;

import android.view.View;
import android.widget.ToggleButton;

import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * Shows a notification right away using the current options.
 */
public final class EnableNotificationsListener implements View.OnClickListener {

    public final WordInstructive activity;
    public final ToggleButton sourceToggle;

    public EnableNotificationsListener(WordInstructive activity, ToggleButton sourceToggle) {

        this.activity = activity;
        this.sourceToggle = sourceToggle;
    }

    @Override
    public final void onClick(View v) {
        WordInstructive activity = this.activity;
        WordInstructiveOptions options = activity.options;
        options.useRandom = sourceToggle.isChecked();
        // These writes stay in activity.options after the click, until the save listener
        // overwrites them from its inputs.
        options.enabled = true;
        options.startHour = 0;
        options.endHour = 24;
        options.intervalCount = 1;
        WordNotificationScheduler scheduler = new WordNotificationScheduler(activity);
        scheduler.showNotification(options);
    }
}
