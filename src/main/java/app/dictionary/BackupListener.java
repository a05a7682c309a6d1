package app.dictionary;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.welvivan.turkishdictionary.R;

/** Copies the app database to the backup file on external storage. */
public final class BackupListener implements DialogInterface.OnClickListener
{
    public final BackupPaths paths;
    public final DictionaryDbHelper helper;

    public BackupListener(BackupPaths backupPaths, DictionaryDbHelper dictionaryDbHelper)
    {
        this.paths = backupPaths;
        this.helper = dictionaryDbHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex)
    {
        // Despite the names, src is the backup file written to and dest is the live database read
        // from.
        String src = this.paths.backupFile;
        String dest = this.helper.context.getDatabasePath("turkishdictionary2.db").toString();
        boolean ok = false;
        byte[] chunk;
        // Reads the database file directly while it may be open; any failure here or in the
        // copy leaves ok false. Opening the backup for output truncates any earlier backup before
        // a byte is copied.
        try (FileInputStream inputStream = new FileInputStream(new File(dest));
             OutputStream outputStream = new FileOutputStream(src)) {
            chunk = new byte[1024];
            int read;
            // A read of 0 or -1 ends the copy, so data stops at the first empty read.
            while ((read = inputStream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, read);
            }
            outputStream.flush();
            ok = true;
        } catch (Exception ignored) {}
        if (ok) {
            // Toast length 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.backup_successful) + this.paths.backupDisplayName, 0).show();
        } else {
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.backup_failed), 0).show();
        }
    }
}
