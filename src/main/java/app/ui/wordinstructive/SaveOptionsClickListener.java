package app.ui.wordinstructive;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;

import app.dialogs.TextFormatter;

import app.util.AdHelper;

import java.util.ArrayList;
import java.util.List;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

/**
 * WordInstructive moduile Save options configuration listener.
 * It will collect all options and store them to the shared preferences as JSON.
 * Will schedule the alarms or cancel them based on the options.
 */
public final class SaveOptionsClickListener implements View.OnClickListener {

    public final WordInstructive activity;

    public final ToggleButton enabledToggle;
    public final ToggleButton favoritesToggle;
    public final TextView startHourInput;
    public final TextView endHourInput;
    public final TextView intervalInput;


    public SaveOptionsClickListener(WordInstructive activity, ToggleButton enabledToggle, ToggleButton favoritesToggle, TextView startHourInput, TextView endHourInput, TextView intervalInput) {
        this.activity = activity;
        this.enabledToggle = enabledToggle;
        this.favoritesToggle = favoritesToggle;
        this.startHourInput = startHourInput;
        this.endHourInput = endHourInput;
        this.intervalInput = intervalInput;
    }

    @Override
    public final void onClick(View v) {
        WordInstructive activity = this.activity;
        ToggleButton enabledToggle = this.enabledToggle;
        ToggleButton favoritesToggle = this.favoritesToggle;
        TextView startHourInput = this.startHourInput;
        TextView endHourInput = this.endHourInput;
        TextView intervalInput = this.intervalInput;

        // Get all selected favorite lists
        activity.options.enabled = enabledToggle.isChecked();
        activity.options.useRandom = favoritesToggle.isChecked();
        List<Integer> selectedListIndicies = activity.favListSpinner.getSelectedIndicies();
        // position 0 is the prompt, not a list
        selectedListIndicies.remove((Integer) 0);
        List<Integer> selectedListIds = new ArrayList<>();

        // If user not selected any option and selects non random, we should give a warning about it
        if (!activity.options.useRandom && selectedListIndicies.size() < 1) {
            // Nothing is saved until a list is selected.
            AdHelper.showDialog(activity, "Hata!", "En az bir favori listesi seçmelisiniz!", R.drawable.ic_warning);
            return;
        }
        // Spinner indices are one higher than favLists positions; a failed lookup is skipped,
        // so it adds no id.
        for (Integer index : selectedListIndicies) {
            try {
                selectedListIds.add(Integer.valueOf(activity.favLists.get(index - 1).id));
            } catch (Exception e) {
                // nothing to do
            }
        }
        // Example: list ids 3 and 7 are stored as "3,7".
        activity.options.listName = TextUtils.join(",", selectedListIds);
        // Input that cannot be parsed becomes 0 and is then clamped like any other value.
        activity.options.startHour = TextFormatter.parseIntOrZero(String.valueOf(startHourInput.getText()));
        activity.options.endHour = TextFormatter.parseIntOrZero(String.valueOf(endHourInput.getText()));
        activity.options.intervalCount = TextFormatter.parseIntOrZero(String.valueOf(intervalInput.getText()));
        // Hours are clamped to 0..24 so that 24 can stand for the end of the day.
        if (activity.options.startHour > 24) activity.options.startHour = 24;
        if (activity.options.startHour < 0) activity.options.startHour = 0;
        if (activity.options.endHour > 24) activity.options.endHour = 24;
        if (activity.options.endHour < 0) activity.options.endHour = 0;
        // At most 288 notifications a day; 288 is one every 5 minutes over 24 hours.
        if (activity.options.intervalCount > 288) activity.options.intervalCount = 288;
        // An interval count below 1 turns the feature off instead of scheduling nothing.
        if (activity.options.intervalCount < 1) {
            activity.options.enabled = false;
            activity.options.intervalCount = 0;
        }
        activity.options.sound = ((SwitchMaterial) activity.findViewById(R.id.notification_with_sound)).isChecked();
        activity.options.vibration = ((SwitchMaterial) activity.findViewById(R.id.notification_with_vibration)).isChecked();
        activity.options.light = ((SwitchMaterial) activity.findViewById(R.id.notification_with_light)).isChecked();

        // save settings and schedule the notifications
        WordInstructiveOptions options = activity.options;

        Gson gson = new Gson();
        // Saved as JSON under "details" in "word_ins_options"; the load side must read the same
        // key and field names.
        activity.getSharedPreferences("word_ins_options", Context.MODE_PRIVATE)
                .edit()
                .putString("details", gson.toJson(options))
                .apply();

        if (activity.options.enabled) {
            // Only enabled options become loadedOptions, and those are what AdHelper.applyOptions schedules.
            activity.loadedOptions = activity.options;
            AdHelper.applyOptions(activity, activity.loadedOptions);
            AdHelper.showDialog(activity, "Kelime Öğretici", "Değişiklikler kaydedildi. Belirlediğiniz saatler arasında " + activity.options.intervalCount + " adet bildirim alacaksınız.", R.drawable.ic_notification);
        } else {
            // Cancels with the previously loaded options, because the PendingIntent from AdHelper.alarmIntent has
            // to match the one that was scheduled.
            WordInstructiveOptions options1 = activity.loadedOptions;
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(AdHelper.alarmIntent(activity, options1));
            AdHelper.showDialog(activity, "Kelime Öğretici", "Değişiklikler kaydedildi. Kelime Öğretici kapatıldı. Bildirimleri almayacaksınız.", R.drawable.ic_notification);
        }
    }
}
