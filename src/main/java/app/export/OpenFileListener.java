/*
 * Opens one exported file in an external viewer when a dialog button is pressed. It chooses the
 * URI form by Android version and shows a toast if nothing can view the MIME type.
 */
package app.export;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import net.welvivan.turkishdictionary.R;

/**
 * Opens exported file.
 */
public final class OpenFileListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final File file;
    public final String fileType;

    public OpenFileListener(Context context, File file, String fileType) {
        this.context = context;
        this.file = file;
        this.fileType = fileType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        File file = this.file;
        String fileType = this.fileType;

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, "net.welvivan.turkishdictionary.provider", file);
                intent.setDataAndType(uri, fileType);
            } else {
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, fileType);
            }
            // This throws ActivityNotFoundException when no installed app handles the type, e.g.
            // no PDF viewer for application/pdf.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.export_open_file_failed), Toast.LENGTH_LONG).show();
        }
    }
}
