/*
 * Shows the supporters list in a dialog. The supporters string resource is parsed as HTML so its
 * markup is rendered, and the only button has no listener, so it just closes the dialog.
 */
package app.dictionary.search;

import android.app.AlertDialog;
import android.text.Html;

import androidx.preference.Preference;

import java.util.Objects;

import net.welvivan.turkishdictionary.R;

public final class SupportersClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public SupportersClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.settingsFragment;
        Objects.requireNonNull(settingsFragment);
        new AlertDialog.Builder(settingsFragment.context).setTitle("Katkıda Bulunanlar").setMessage(Html.fromHtml(settingsFragment.context.getResources().getString(R.string.supporters))).setNegativeButton("Kapat", null).setIcon(R.drawable.st_supporters).show();
        // True marks the click as handled.
        return true;
    }
}
