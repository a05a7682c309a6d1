package app.dictionary.search;

import android.content.SharedPreferences;

/**
 * Reacts to preference changes that need the activity rebuilt to take effect.
 */
public final class NightModeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment fragment;

    public NightModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        SettingsFragment fragment = this.fragment;

        if (key.equals("night_mode")) {
            // A missing value defaults to "1"; any code other than "0" or "2" takes the final
            // branch.
            String code = preferences.getString(key, "1");

            // Apply the selected night mode setting
            if ("0".equals(code))
                b.b.c.l.y(2);
            else if ("2".equals(code))
                b.b.c.l.y(-1);
            else
                b.b.c.l.y(1);

            // The activity may be gone if the fragment is detached, so recreate only when it is
            // present.
            if (fragment.f() != null) fragment.f().recreate();
        }
        else if (key.equals("font_size") || key.equals("menu_position") || key.equals("show_quick_menu")) {
            if (fragment.f() != null) fragment.f().recreate();
        }
    }
}
