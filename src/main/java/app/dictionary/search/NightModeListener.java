/*
 * Reacts to changed settings. A night_mode change sets the app-wide AppCompat night mode. That
 * key, or any of font_size, menu_position and show_quick_menu, also recreates the hosting activity
 * so the new value takes effect; other keys are ignored.
 */
package app.dictionary.search;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment fragment;

    public NightModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        SettingsFragment fragment = this.fragment;

        if (key.equals("night_mode")) {
            // Code "0" forces night and "2" follows the system. Any other value, including the
            // default "1" for a missing entry, forces day.
            String code = preferences.getString(key, "1");

            // Apply the selected night mode setting
            if ("0".equals(code))
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            else if ("2".equals(code))
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            if (fragment.getActivity() != null) fragment.getActivity().recreate();
        }
        else if (key.equals("font_size") || key.equals("menu_position") || key.equals("show_quick_menu")) {
            if (fragment.getActivity() != null) fragment.getActivity().recreate();
        }
    }
}
