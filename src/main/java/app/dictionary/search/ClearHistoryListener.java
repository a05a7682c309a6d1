/*
 * Empties the shis table when the dialog's button is pressed, then reports this to the user.
 */
package app.dictionary.search;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.dictionary.DictionaryDbHelper;
import net.welvivan.turkishdictionary.MainActivity;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ClearHistoryListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int id) {
        SettingsFragment f = fragment;
        // Clear the history
        SQLiteDatabase db = new DictionaryDbHelper(f.context).getWritableDatabase();
        try {
            // A null selection deletes every row. An exception here is swallowed, so the close and
            // the message below still run.
            db.delete("shis", null, null);
        } catch (Exception e) {
        }
        db.close();
        // f.context must be a MainActivity, or this cast throws.
        app.util.AdHelper.showMessage((MainActivity) f.context, "Arama geçmişi temizlendi.");
    }
}
