/*
 * Shows the backup dialog when the backup preference is clicked. It builds the backup paths and a
 * database helper from the fragment's activity, requests storage permissions, makes sure the
 * backup directory exists, and reads the backup file's modification time to tell the user when the
 * last backup was made. The dialog's positive button hands the paths and helper to BackupListener,
 * and the negative button uses the shared BackupCancelListener. If the directory is missing and
 * cannot be created, a long toast is shown instead of the dialog.
 */
package app.dictionary.search;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import app.dialogs.PermissionHelper;
import app.dictionary.BackupCancelListener;
import app.dictionary.BackupListener;
import app.dictionary.BackupPaths;
import app.dictionary.DictionaryDbHelper;
import net.welvivan.turkishdictionary.R;

public final class BackupClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public BackupClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.settingsFragment;
        // When getActivity() is null nothing happens, but the click still counts as handled.
        if (fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            BackupPaths backupPaths = new BackupPaths(activity);
            DictionaryDbHelper searchHelper = new DictionaryDbHelper(activity);
            // The permission request is only fired here, and the method goes straight on to build
            // the dialog in the same call.
            PermissionHelper.requestStoragePermissions(backupPaths.activity);
            File backupDir = new File(backupPaths.packageDir);
            // Starts true so an existing directory skips mkdirs; only a failed mkdirs leads to the
            // error toast.
            boolean dirExists = true;
            if (!backupDir.exists()) {
                dirExists = backupDir.mkdirs();
            }
            if (dirExists) {
                File backupFile = new File(backupPaths.backupFile);
                // This default text stays when no backup file exists yet.
                String lastBackupDate = backupPaths.activity.getString(R.string.no_backup_before);
                if (backupFile.exists()) {
                    Date date = new Date(backupFile.lastModified());
                    // The date uses LONG style in the device's default locale, and it is followed
                    // by a blank line and the backup file's display name.
                    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
                    lastBackupDate = df.format(date) + "\n\n" + backupPaths.activity.getString(R.string.backup_file) + ": " + backupPaths.backupDisplayName;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(backupPaths.activity);
                String backup = backupPaths.activity.getString(R.string.backup);
                builder.setTitle(backup);
                String backup_exp = backupPaths.activity.getString(R.string.backup_exp);
                String last_backup_date = backupPaths.activity.getString(R.string.last_backup_date);
                String text = backup_exp + "\n\n" + last_backup_date + ": " + lastBackupDate;
                builder.setMessage(text);
                // The paths and helper built above go to the backup action, so it works on the
                // same file whose date the dialog shows.
                builder.setPositiveButton(backup, new BackupListener(backupPaths, searchHelper));
                String iptal = backupPaths.activity.getString(R.string.iptal);
                builder.setNegativeButton(iptal, BackupCancelListener.instance);
                builder.show();

            } else {
                Activity activity1 = backupPaths.activity;
                String startup_backup_fail = activity1.getString(R.string.backup_cannot_create_file);
                Toast.makeText(activity1, startup_backup_fail, Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }
}
