package app.dictionary;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.welvivan.turkishdictionary.R;

/** Copies the backup file from external storage over the app database. */
public final class RestoreListener implements DialogInterface.OnClickListener
{
    public RestoreListener(BackupPaths backupPaths, DictionaryDbHelper dictionaryDbHelper)
    {
        this.paths = backupPaths;
        this.helper = dictionaryDbHelper;
    }

    public final BackupPaths paths;
    public final DictionaryDbHelper helper;

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex)
    {
        // src is the backup on external storage and dest is the live database file being
        // replaced.
        String src = this.paths.backupFile;
        String dest = this.helper.context.getDatabasePath("turkishdictionary2.db").toString();
        boolean ok = false;
        byte[] chunk;
        // The backup is copied beside the database and takes its place only once whole, so a
        // failed copy leaves the database as it was.
        try (FileInputStream inputStream = new FileInputStream(new File(src));
             OutputStream outputStream = new FileOutputStream(dest + ".tmp")) {
            chunk = new byte[1024];
            int read;
            while ((read = inputStream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            ok = new File(dest + ".tmp").renameTo(new File(dest));
        } catch (Exception ignored) {}
        // Open handles from this helper still see the old file until they are reopened.
        if (ok) {
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.restore_successful), 0).show();
        } else {
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.restore_failed), 0).show();
        }
    }
}
