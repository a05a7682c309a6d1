package app.dictionary.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

/**
 * Opens the app's page in the store app, or the store's web page when no store app is installed.
 * Nothing is bought here.
 */
public final class BuyButtonListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public BuyButtonListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settingsFragment;
        String packageName = settingsFragment.context.getPackageName();
        try {
            // Only an installed store app handles the market: scheme. Without one, startActivity
            // throws ActivityNotFoundException and the web page opens instead.
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Returning true marks the click as handled.
        return true;
    }
}
