/*
 * Exports the words of one favourite list and shares the file. It builds a file name from the
 * list's text and loads the list's entries through DictionaryDbHelper and TurkishDictionaryDb.
 * Exporter then writes them in the format chosen in the radio group. After that it hides the
 * progress indicator and either opens a share chooser with the file or shows a failure toast. The
 * dialog is dismissed last.
 */
package app.export;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import app.model.Word;
import app.util.AdHelper;

/**
 * Exports the words of a favourite list as a text, CSV or PDF file and shares it.
 */
public final class ShareWordsTask implements Runnable {
    public final Context context;
    public final Question words;
    public final RadioGroup radioGroup;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public ShareWordsTask(Context context, Question words, RadioGroup radioGroup, CheckBox checkBox, Dialog dialog) {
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

        // Characters other than letters, digits, "_" and "-" are removed from the name, e.g.
        // "ev, iş" becomes "eviş".
        String fileName = context.getResources().getString(R.string.export_file_prefix)
                + words.text.replaceAll("[^\\p{L}\\p{N}_-]+", "");
        Exporter exporter = new Exporter(context);
        int id = radioGroup.getCheckedRadioButtonId();
        File file = null;
        String fileType = "";
        // queryEntries is called with an empty string and two zeros, and loadWordsByRefs turns its
        // result into Word objects. The list is loaded before the format is checked, so it is read
        // even when no format is selected.
        ArrayList<Word> wordList = TurkishDictionaryDb.getInstance(context).loadWordsByRefs(
                new DictionaryDbHelper(context).queryEntries(words, "", 0, 0));
        // There is no default branch. If no button is checked (id -1), file stays null and the
        // failure toast follows.
        switch (id) {
            case R.id.radio_txt:
                // The checkbox state is passed for both boolean options, so the two are always on
                // or off together.
                file = exporter.exportWordsTxt(fileName, wordList,
                        checkBox.isChecked(), checkBox.isChecked());
                fileType = "text/plain";
                break;
            case R.id.radio_csv:
                file = exporter.exportWordsCsv(fileName, wordList,
                        checkBox.isChecked(), checkBox.isChecked());
                fileType = "application/csv";
                break;
            case R.id.radio_pdf:
                file = exporter.exportWordsPdf(fileName, wordList,
                        checkBox.isChecked(), checkBox.isChecked());
                fileType = "application/pdf";
                break;
        }
        AdHelper.hideProgress();
        if (file != null) {
            // The URI comes from FileProvider with the app's authority on every Android version;
            // the chooser lets the user pick the receiving app.
            Uri uri = FileProvider.getUriForFile(context, "net.welvivan.turkishdictionary.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(fileType);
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
