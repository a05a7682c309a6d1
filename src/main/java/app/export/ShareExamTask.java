/*
 * Writes an exam answer key to a file and offers it to other apps. It takes the file name from the
 * dialog, or generates one, and lets Exporter write the format chosen in the radio group. It then
 * hides the progress indicator and opens a share chooser with the file attached, or shows a
 * failure toast. Last, it dismisses the dialog.
 */
package app.export;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import net.welvivan.turkishdictionary.R;

import app.model.QuizState;
import app.util.AdHelper;

/**
 * Exports an exam result as a file and shares it.
 */
public final class ShareExamTask implements Runnable {
    public final Dialog dialog;
    public final Context context;
    public final RadioGroup radioGroup;
    public final QuizState exam;

    public ShareExamTask(Dialog dialog, Context context, RadioGroup radioGroup, QuizState exam) {
        this.dialog = dialog;
        this.context = context;
        this.radioGroup = radioGroup;
        this.exam = exam;
    }

    @Override
    public void run() {
        Dialog dialog = this.dialog;
        Context context = this.context;
        RadioGroup radioGroup = this.radioGroup;
        QuizState exam = this.exam;

        EditText editFileName = dialog.findViewById(R.id.edit_file_name);
        String fileName = editFileName.getText().toString();
        // Only a completely empty field triggers the generated name: the prefix, "sinav_", then
        // the current date and time formatted for the default locale.
        if ("".equals(fileName)) {
            fileName = context.getResources().getString(R.string.export_file_prefix) + "sinav_" + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(new Date());
        }

        Exporter exporter = new Exporter(context);
        File file = null;
        String fileType = "";
        // There is no default branch. With no button checked (id -1), file stays null and fileType
        // stays empty, which leads to the failure toast.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_txt:
                file = exporter.exportAnswerKeyTxt(fileName, exam);
                fileType = "text/plain";
                break;
            case R.id.radio_csv:
                file = exporter.exportAnswerKeyCsv(fileName, exam);
                fileType = "application/csv";
                break;
            case R.id.radio_pdf:
                file = exporter.exportAnswerKeyPdf(fileName, exam);
                fileType = "application/pdf";
                break;
        }
        AdHelper.hideProgress();
        if (file != null) {
            // A content URI is used here on every Android version, whereas the open-file listeners
            // switch on the API level.
            Uri uri = FileProvider.getUriForFile(context, "net.welvivan.turkishdictionary.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(fileType);
            // The subject joins the app name and the file name with a space; the body text is
            // empty and the file travels as EXTRA_STREAM.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " " + fileName);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.export_share_with)));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.export_failed), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
