/*
 * Adds a word to a favorites list the user picks in a spinner, by inserting a row into the favs
 * table whose wrd is the word text and whose own is the list id. The spinner's position 0 holds a
 * placeholder, so a valid pick starts at 1, and the id and name lists are read at different
 * offsets. Prompts and success messages go through a Toast or AdHelper.showMessage, depending on
 * FavoriteDialogs.flag.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.welvivan.turkishdictionary.R;
import app.dictionary.DictionaryDbHelper;
import app.model.Word;

public final class AddToListClickListener implements View.OnClickListener {
    public final Spinner listSpinner;
    public final Context context;
    /**
     * Ids of the lists in spinner order, one shorter than listNames because no id stands for the
     * placeholder row.
     */
    public final List listIds;
    public final List listNames;
    public final Word word;
    public final DictionaryDbHelper database;
    public final TextView favIcon;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Spinner spinner = this.listSpinner;
        Context context = this.context;
        List list = this.listIds;
        List list2 = this.listNames;
        Word word = this.word;
        SQLiteOpenHelper sQLiteOpenHelper = this.database;
        TextView textView = this.favIcon;
        Dialog dialog = this.dialog;
        // Position 0 is the placeholder, and it is the only row when no lists exist; -1 means
        // nothing is selected. Both are below 1, so nothing is saved and the dialog stays open.
        int selectedItemPosition = spinner.getSelectedItemPosition();
        if (selectedItemPosition < 1) {
            if (FavoriteDialogs.flag) {
                Toast.makeText(context, "Lütfen liste seçin!", 1).show();
            } else {
                app.util.AdHelper.showMessage((Activity) context, "Lütfen liste seçin!");
            }
        } else {
            // Example: position 2 reads the id at listIds[1] and the name at listNames[2], both
            // for the second real list.
            int intValue = ((Integer) list.get(selectedItemPosition - 1)).intValue();
            String str = (String) list2.get(selectedItemPosition);
            String text = word.getText();
            SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("wrd", text);
                contentValues.put("own", Integer.valueOf(intValue));
                writableDatabase.insertOrThrow("favs", null, contentValues);
            } catch (Exception e) {
                // An insert failure keeps the dialog open, with no success message or green icon.
                e.getMessage();
                return;
            }
            if (FavoriteDialogs.flag) {
                Toast.makeText(context, "'" + word.getText() + "' şu listeye eklendi: " + str, 1).show();
            } else {
                app.util.AdHelper.showMessage((Activity) context, "'" + word.getText() + "' şu listeye eklendi: " + str);
            }
            // favIcon may be null; when it is given, it turns green to mark the word as saved.
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_button_fav_green, 0, 0, 0);
            }
            dialog.dismiss();
        }
    }

    public AddToListClickListener(Spinner spinner, Context context, List list, List list2, Word word, DictionaryDbHelper dictionaryDbHelper, TextView textView, Dialog dialog) {
        this.listSpinner = spinner;
        this.context = context;
        this.listIds = list;
        this.listNames = list2;
        this.word = word;
        this.database = dictionaryDbHelper;
        this.favIcon = textView;
        this.dialog = dialog;
    }
}
