/*
 * Builds the settings screen from R.xml.settings and attaches a click listener to each preference
 * it finds by key, skipping any key the XML lacks. It also keeps a NightModeListener that listens
 * on the default shared preferences only while the fragment is resumed. PreferenceFragmentCompat
 * calls onCreatePreferences during onCreate, before the view exists, so the listener objects are
 * ready before onViewCreated loads prefs and onResume registers the listener.
 */
package app.dictionary.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import net.welvivan.turkishdictionary.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * These are the default shared preferences, left null if no context was available in
     * onViewCreated.
     */
    public SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    /**
     * Both onCreatePreferences and onViewCreated fill this from getContext() only while it is
     * null, so whichever runs first sets it.
     */
    public Context context;

    public SettingsFragment() {
    }

    /**
     * Unregisters the preference listener. This pairs with onResume, which registers it. Both need
     * prefs already set by onViewCreated.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.context == null) {
            this.context = getContext();
        }

        Context context = this.context;
        if (context != null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);

        if (this.context == null) {
            this.context = getContext();
        }

        // The listener is created here but registered only in onResume and removed in onPause, so
        // it hears changes only while the screen is in front.
        this.prefsListener = new NightModeListener(this);
        final Preference buyButton = findPreference("buy_button");
        if (buyButton != null) {
            buyButton.setOnPreferenceClickListener(new BuyButtonListener(this));
        }

        final Preference clearSearchHistoryButton = findPreference("clear_search_history_button");
        if (clearSearchHistoryButton != null) {
            clearSearchHistoryButton.setOnPreferenceClickListener(new ClearHistoryClickListener(this));
        }

        Preference sendFeedback = findPreference("send_feedback");
        if (sendFeedback != null) {
            sendFeedback.setOnPreferenceClickListener(new FeedbackPreferenceListener(this));
        }

        Preference supporters = findPreference("supporters");
        if (supporters != null) {
            supporters.setOnPreferenceClickListener(new SupportersClickListener(this));
        }

        Preference backupButton = findPreference("backup_button");
        if (backupButton != null) {
            backupButton.setOnPreferenceClickListener(new BackupClickListener(this));
        }

        Preference restoreButton = findPreference("restore_button");
        if (restoreButton != null) {
            restoreButton.setOnPreferenceClickListener(new RestorePreferenceListener(this));
        }

    }
}
