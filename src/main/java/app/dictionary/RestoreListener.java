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
        // overwritten.
        String src = this.paths.backupFile;
        String dest = this.helper.context.getDatabasePath("turkishdictionary2.db").toString();
        FileInputStream inputStream;
        OutputStream outputStream;
        boolean ok = false;
        byte[] chunk;
        try {
            inputStream = new FileInputStream(new File(src));
            // Opening dest truncates the database at once, so a failed copy leaves it partial or
            // empty.
            outputStream = new FileOutputStream(dest);
            chunk = new byte[1024];
            int read;
            while ((read = inputStream.read(chunk)) > 0) {
                outputStream.write(chunk, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            ok = true;
        } catch (Exception ignored) {}
        // Open handles from this helper still see the old file until they are reopened.
        if (ok) {
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.restore_successful), 0).show();
        } else {
            Toast.makeText(this.paths.activity, this.paths.activity.getString(R.string.restore_failed), 0).show();
        }
    }
}
