/*
 * Creates a new favorites list from the text typed into an EditText. An empty name only shows a
 * prompt. Otherwise a row is inserted into favs with wrd set to the name and own set to 0, the
 * callback is told the name, a confirmation is shown and the dialog closes. Messages use a Toast
 * or AdHelper.showMessage, depending on FavoriteDialogs.flag.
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

public final class NewListClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final Context context;
    public final DictionaryDbHelper database;
    public final FavoriteDialogs.NameCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        EditText editText = this.nameInput;
        Context context = this.context;
        SQLiteOpenHelper sQLiteOpenHelper = this.database;
        FavoriteDialogs.NameCallback nameCallback = this.callback;
        Dialog dialog = this.dialog;
        String obj = editText.getText().toString();
        // The name is taken exactly as typed, so whitespace-only text passes this check.
        if (obj.length() < 1) {
            if (FavoriteDialogs.flag) {
                Toast.makeText(context, "Lütfen yeni listenin adını yazın!", 1).show();
            } else {
                app.util.AdHelper.showMessage((Activity) context, "Lütfen yeni listenin adını yazın!");
            }
        } else {
            SQLiteDatabase writableDatabase = sQLiteOpenHelper.getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("wrd", obj);
                // own 0 marks a list row; word rows added by AddToListClickListener store their
                // list's id in own instead.
                contentValues.put("own", Integer.valueOf(0));
                writableDatabase.insertOrThrow("favs", null, contentValues);
            } catch (Exception e) {
                // An insert failure keeps the dialog open, with no callback or success message.
                e.getMessage();
                return;
            }
            // The callback runs before the dialog closes, so a caller such as ListSpinnerUpdater
            // can rebuild its spinner and select the new list.
            nameCallback.onSaved(obj);
            if (FavoriteDialogs.flag) {
                Toast.makeText(context, "Yeni liste eklendi: " + obj, 1).show();
            } else {
                app.util.AdHelper.showMessage((Activity) context, "Yeni liste eklendi: " + obj);
            }
            dialog.dismiss();
        }
    }

    public NewListClickListener(EditText editText, Context context, DictionaryDbHelper dictionaryDbHelper, FavoriteDialogs.NameCallback nameCallback, Dialog dialog) {
        this.nameInput = editText;
        this.context = context;
        this.database = dictionaryDbHelper;
        this.callback = nameCallback;
        this.dialog = dialog;
    }
}
