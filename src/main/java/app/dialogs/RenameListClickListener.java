/*
 * Renames an existing favorites list to the text typed into an EditText. A non-empty name updates
 * the favs row whose id matches the list's id and closes the database whether or not the update
 * succeeds. Only on success does it update the in-memory Question, notify the callback, show a
 * confirmation and dismiss the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.dictionary.DictionaryDbHelper;
import app.model.Question;

public final class RenameListClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final Context context;
    /**
     * The list being renamed; its id selects the row, and its text is overwritten after a
     * successful update.
     */
    public final Question list;
    public final DictionaryDbHelper database;
    public final FavoriteDialogs.NameCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        EditText editText = this.nameInput;
        Context context = this.context;
        Question question = this.list;
        SQLiteOpenHelper sQLiteOpenHelper = this.database;
        FavoriteDialogs.NameCallback nameCallback = this.callback;
        Dialog dialog = this.dialog;
        String obj = editText.getText().toString();
        // An empty name shows a prompt and leaves the dialog open, either as a Toast or through
        // AdHelper.showMessage depending on FavoriteDialogs.flag.
        if (obj.length() < 1) {
            if (FavoriteDialogs.flag) {
                Toast.makeText(context, "Lütfen liste adı yazın!", 1).show();
            } else {
                app.util.AdHelper.showMessage((Activity) context, "Lütfen liste adı yazın!");
            }
        } else {
            SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("wrd", obj);
                // update does not throw when no row has this id; it changes nothing, and the
                // success path still runs.
                writableDatabase.update("favs", contentValues, "id=?", new String[]{String.valueOf(question.id)});
            } catch (Exception e) {
                // An update failure keeps the old name and the dialog open, with no success
                // message.
                e.getMessage();
                writableDatabase.close();
                return;
            }
            writableDatabase.close();
            // The in-memory name is set only once the write succeeded.
            question.text = obj;
            // The callback runs after both the database and question.text hold the new name, so a
            // ListSpinnerUpdater can find it when it reloads and selects it.
            nameCallback.onSaved(obj);
            // This confirmation always uses AdHelper.showMessage, whatever FavoriteDialogs.flag
            // is, so context must be an Activity here.
            app.util.AdHelper.showMessage((Activity) context, "Liste adı değiştirildi: " + obj);
            dialog.dismiss();
        }
    }

    public RenameListClickListener(EditText editText, Context context, Question question, DictionaryDbHelper dictionaryDbHelper, FavoriteDialogs.NameCallback nameCallback, Dialog dialog) {
        this.nameInput = editText;
        this.context = context;
        this.list = question;
        this.database = dictionaryDbHelper;
        this.callback = nameCallback;
        this.dialog = dialog;
    }
}
