/*
 * Opens the new-favorite-list dialog from a list picker, handing it a ListSpinnerUpdater built
 * over this picker's own name list, id list, adapter and spinner.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import app.dictionary.DictionaryDbHelper;

public final class ShowListPickerClickListener implements View.OnClickListener {
    public final Context context;
    public final List list;
    public final List ids;
    public final DictionaryDbHelper database;
    public final ArrayAdapter adapter;
    public final Spinner spinner;

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        List list = this.list;
        List list2 = this.ids;
        DictionaryDbHelper dictionaryDbHelper = this.database;
        ArrayAdapter arrayAdapter = this.adapter;
        Spinner spinner = this.spinner;
        // The updater is the dialog's NameCallback, so once a name is saved, the same lists are
        // refilled, the adapter is notified and the spinner moves to the saved name.
        FavoriteDialogs.showNewFavoriteDialog(context, new ListSpinnerUpdater(list, list2, dictionaryDbHelper, arrayAdapter, spinner));
    }

    public ShowListPickerClickListener(Context context, List list, List list2, DictionaryDbHelper dictionaryDbHelper, ArrayAdapter arrayAdapter, Spinner spinner) {
        this.context = context;
        this.list = list;
        this.ids = list2;
        this.database = dictionaryDbHelper;
        this.adapter = arrayAdapter;
        this.spinner = spinner;
    }
}
