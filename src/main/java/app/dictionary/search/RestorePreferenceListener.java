package app.dictionary.search;

import android.app.Activity;
import android.widget.Toast;

import androidx.preference.Preference;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import app.dialogs.PermissionHelper;
import app.dictionary.BackupPaths;
import app.dictionary.CancelDialogListener;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.RestoreListener;
import net.welvivan.turkishdictionary.R;

/**
 * Restore preference handler: confirms and restores from the backup file when one exists.
 */
public final class RestorePreferenceListener implements Preference.d_2 {
    public final SettingsFragment fragment;

    public RestorePreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Preference preference) {
        SettingsFragment f = fragment;
        // Without an attached activity the click is ignored but still reported as handled.
        if (f.f() != null) {
            BackupPaths backupPaths = new BackupPaths(f.f());
            DictionaryDbHelper dbHelper = new DictionaryDbHelper(f.f());
            // Called before the file check; the existence test below still runs whatever the
            // permission state.
            PermissionHelper.checkPermission(backupPaths.activity);
            File backupFile = new File(backupPaths.backupPath);
            // With no backup file only a toast is shown and nothing is restored.
            if (backupFile.exists()) {
                // Ask for confirmation, showing the date of the last backup
                Date date = new Date(backupFile.lastModified());
                // The file modification time stands in for the backup date, formatted in the
                // device locale's long style.
                String lastBackupDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
                b.b.c.i.a_2 builder = new b.b.c.i.a_2(backupPaths.activity);
                builder.a.d = backupPaths.activity.getString(R.string.restore);
                builder.a.f = backupPaths.activity.getString(R.string.restore_exp) + "\n\n"
                        + backupPaths.activity.getString(R.string.last_backup_date) + ": " + lastBackupDate;
                // The restore itself runs only from the confirm button, through RestoreListener.
                builder.c(backupPaths.activity.getString(R.string.restore), new RestoreListener(backupPaths, dbHelper));
                builder.b(backupPaths.activity.getString(R.string.iptal), CancelDialogListener.INSTANCE);
                builder.d();
            } else {
                Activity activity = backupPaths.activity;
                Toast.makeText(activity, activity.getString(R.string.no_backup_before), Toast.LENGTH_LONG).show();
            }
        }
        // Returning true marks the click as consumed in every path.
        return true;
    }
}
