/*
 * Exports the words of one favourite list to a file the user can then open. It names the file
 * after the list and loads its entries via DictionaryDbHelper and TurkishDictionaryDb. Exporter
 * then writes them in the chosen format, and the progress indicator is hidden. Finally it shows
 * either a dialog that can open the file through OpenFileListener or a failure toast, and
 * dismisses the export dialog last.
 */
package app.export;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import app.model.Word;
import app.util.AdHelper;

/**
 * Exports the words of a favourite list as a plain text, CSV or PDF file.
 */
public final class WordExportTask implements Runnable {
    public final Context context;
    public final Question words;
    public final RadioGroup radioGroup;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public WordExportTask(Context context, Question words, RadioGroup radioGroup, CheckBox checkBox, Dialog dialog) {
        this.context = context;
        this.words = words;
        this.radioGroup = radioGroup;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Context context = this.context;
        Question words = this.words;
        RadioGroup radioGroup = this.radioGroup;
        CheckBox checkBox = this.checkBox;
        Dialog dialog = this.dialog;

        // Unlike ShareWordsTask, this appends the list text as it is, so characters such as spaces
        // or slashes reach the file name unchanged.
        String fileName = context.getResources().getString(R.string.export_file_prefix) + words.text;
        Exporter exporter = new Exporter(context);
        File file;
        int id = radioGroup.getCheckedRadioButtonId();
        TurkishDictionaryDb turkish = TurkishDictionaryDb.getInstance(context);
        DictionaryDbHelper lookup = new DictionaryDbHelper(context);
        String fileType = "";
        // Entries are loaded before the format id is checked, so they are read even when the
        // default branch then sets file to null.
        ArrayList<Word> wordList = turkish.loadWordsByRefs(lookup.queryEntries(words, "", 0, 0));
        switch (id) {
            case R.id.radio_txt:
                // The checkbox state fills both boolean arguments, so those two options are always
                // equal.
                file = exporter.exportWordsTxt(fileName, wordList, checkBox.isChecked(), checkBox.isChecked());
                fileType = "text/plain";
                break;
            case R.id.radio_csv:
                file = exporter.exportWordsCsv(fileName, wordList, checkBox.isChecked(), checkBox.isChecked());
                fileType = "application/csv";
                break;
            case R.id.radio_pdf:
                file = exporter.exportWordsPdf(fileName, wordList, checkBox.isChecked(), checkBox.isChecked());
                fileType = "application/pdf";
                break;
            default:
                file = null;
        }
        // The progress dialog is closed whether the export succeeded or failed.
        AdHelper.hideProgress();
        if (file != null) {
            // The MIME type set above goes to OpenFileListener, which uses it to find a viewer
            // app.
            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.disari_aktar))
                    .setMessage(context.getResources().getString(R.string.export_successful) + "\n\n" + file.getName())
                    .setPositiveButton(R.string.export_open_file, new OpenFileListener(context, file, fileType))
                    .setNegativeButton(R.string.kapat, null)
                    .setIcon(R.drawable.ic_export).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.export_failed), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
