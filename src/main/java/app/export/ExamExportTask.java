/*
 * Runs one exam-result export. It reads the file name typed in the dialog, or generates one when
 * it is empty, and lets Exporter write the answer key in the format picked in the radio group. It
 * then hides the progress indicator and shows either a result dialog whose positive button opens
 * the file through OpenExportedFileListener, or a failure toast. Last, it dismisses the export
 * dialog.
 */
package app.export;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import net.welvivan.turkishdictionary.R;

import app.model.QuizState;
import app.util.AdHelper;

/**
 * Exports an exam result as a plain text, CSV or PDF file.
 */
public final class ExamExportTask implements Runnable {
    public final Dialog dialog;
    public final Context context;
    public final RadioGroup radioGroup;
    public final QuizState exam;

    public ExamExportTask(Dialog dialog, Context context, RadioGroup radioGroup, QuizState exam) {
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
        String fileType = "";
        // Only an exactly empty name is replaced; a name made of spaces is kept as typed. The
        // generated name is the prefix string, then "sinav_", then the current date (long style)
        // and time (medium style) in the default locale.
        if ("".equals(fileName)) {
            fileName = context.getResources().getString(R.string.export_file_prefix) + "sinav_" + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(new Date());
        }
        Exporter exporter = new Exporter(context);
        File file;
        // Each format sets a MIME type that OpenExportedFileListener later passes to the viewer.
        // With no button checked the id is -1, so the default branch leaves file null and the
        // failure toast is shown.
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
            default:
                file = null;
        }
        // The progress dialog is closed whether the export succeeded or failed.
        AdHelper.hideProgress();
        if (file != null) {
            // Only the file's name, not its path, appears under the success message; the negative
            // button just closes this dialog.
            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.disari_aktar))
                    .setMessage(context.getResources().getString(R.string.export_successful) + "\n\n" + file.getName())
                    .setPositiveButton(R.string.export_open_file, new OpenExportedFileListener(context, file, fileType))
                    .setNegativeButton(R.string.kapat, null)
                    .setIcon(R.drawable.ic_export).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.export_failed), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
