/*
 * Asks for confirmation before clearing the search history, with the dialog built on the settings
 * fragment's context; only the positive button acts, by running ClearHistoryListener with the
 * fragment.
 */
package app.dictionary.search;

import android.app.AlertDialog;

import androidx.preference.Preference;

import java.util.Objects;

import net.welvivan.turkishdictionary.R;

public final class ClearHistoryClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public ClearHistoryClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settingsFragment;
        Objects.requireNonNull(settingsFragment);
        // A null negative listener just dismisses the dialog.
        new AlertDialog.Builder(settingsFragment.context).setTitle("Arama Geçmişini Sil!").setMessage("Tüm sekmelerdeki arama geçmişini silmek istediğinize emin misiniz?").setPositiveButton("Evet, sil", new ClearHistoryListener(settingsFragment)).setNegativeButton("Hayır", null).setIcon(R.drawable.ic_warning).show();
        // Returning true marks the click as handled.
        return true;
    }
}
