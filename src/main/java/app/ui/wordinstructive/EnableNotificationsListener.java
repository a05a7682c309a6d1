package app.ui.wordinstructive;

import android.view.View;
import android.widget.ToggleButton;

import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * Shows a notification right away using the current options.
 */
public final class EnableNotificationsListener implements View.OnClickListener {

    public final WordInstructive activity;
    public final ToggleButton enabledToggle;

    public EnableNotificationsListener(WordInstructive activity, ToggleButton enabledToggle) {

        this.activity = activity;
        this.enabledToggle = enabledToggle;
    }

    /**
     * Shows one notification right away for testing; it overwrites the shared options with a
     * full-day window and a count of 1, and the toggle sets useRandom.
     */
    @Override
    public final void onClick(View v) {
        WordInstructive activity = this.activity;
        ToggleButton enabledToggle = this.enabledToggle;
        WordInstructiveOptions options = activity.options;
        options.useRandom = enabledToggle.isChecked();
        options.enabled = true;
        options.startHour = 0;
        options.endHour = 24;
        options.intervalCount = 1;
        WordNotificationScheduler ns = new WordNotificationScheduler(activity);
        ns.showNotification(options);
    }
}
