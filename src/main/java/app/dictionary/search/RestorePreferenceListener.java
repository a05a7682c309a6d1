/*
 * Starts a restore from backup when its preference is tapped. It builds BackupPaths and a
 * DictionaryDbHelper from the fragment's activity, requests storage permissions and checks for the
 * backup file. If the file exists, a confirmation dialog shows its last-modified date and passes
 * both objects to RestoreListener; otherwise a long toast says there is no earlier backup.
 */
package app.dictionary.search;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public final class RestorePreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public RestorePreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment f = fragment;
        // A detached fragment has no activity; the click is then ignored but still reported as
        // handled.
        if (f.getActivity() != null) {
            BackupPaths backupPaths = new BackupPaths(f.getActivity());
            DictionaryDbHelper dbHelper = new DictionaryDbHelper(f.getActivity());
            PermissionHelper.requestStoragePermissions(backupPaths.activity);
            File backupFile = new File(backupPaths.backupFile);
            if (backupFile.exists()) {
                // Ask for confirmation, showing the date of the last backup
                Date date = new Date(backupFile.lastModified());
                // The date comes from the file's modification time in milliseconds and is
                // formatted in long style for the device's default locale.
                String lastBackupDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
                AlertDialog.Builder builder = new AlertDialog.Builder(backupPaths.activity);
                builder.setTitle(backupPaths.activity.getString(R.string.restore));
                builder.setMessage(backupPaths.activity.getString(R.string.restore_exp) + "\n\n"
                        + backupPaths.activity.getString(R.string.last_backup_date) + ": " + lastBackupDate);
                builder.setPositiveButton(backupPaths.activity.getString(R.string.restore), new RestoreListener(backupPaths, dbHelper));
                // Cancelling uses the shared CancelDialogListener instance rather than a new
                // listener.
                builder.setNegativeButton(backupPaths.activity.getString(R.string.iptal), CancelDialogListener.instance);
                builder.show();
            } else {
                Activity activity = backupPaths.activity;
                Toast.makeText(activity, activity.getString(R.string.no_backup_before), Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }
}
