/*
 * Any button press, whatever its which value, stores the fixed value 80 under "version_code" in
 * the given preferences. apply() writes the change asynchronously, without blocking the click.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Diyalogdaki düğmeye basıldığında güncel sürüm kodunu kaydeden dinleyici.
 */
public final class VersionDialogClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;

    public VersionDialogClickListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = this.prefs;
        prefs.edit().putInt("version_code", 80).apply();
    }
}
