/*
 * Rebuilds a favorites-list spinner after a name is saved: it reloads all lists from
 * findFavorites(null, ""), refills the names and ids lists, notifies the adapter and selects the
 * saved name.
 */
package app.dialogs;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dictionary.DictionaryDbHelper;
import app.model.Question;

public final class ListSpinnerUpdater implements FavoriteDialogs.NameCallback {
    public final List names;
    public final List ids;
    public final DictionaryDbHelper database;
    public final ArrayAdapter adapter;
    public final Spinner spinner;

    @Override
    public final void onSaved(String item) {
        List list = this.names;
        List list2 = this.ids;
        DictionaryDbHelper dictionaryDbHelper = this.database;
        ArrayAdapter arrayAdapter = this.adapter;
        Spinner spinner = this.spinner;
        // Both lists are cleared and refilled in place, so anything else holding the same list
        // objects sees the new contents.
        list.clear();
        list2.clear();
        ArrayList findFavorites = dictionaryDbHelper.findFavorites(null, "");
        if (findFavorites.size() > 0) {
            // The placeholder takes names[0] with no matching id, which is why
            // AddToListClickListener reads ids at position minus 1.
            list.add("-- LİSTE SEÇİN --");
            Iterator it = findFavorites.iterator();
            while (it.hasNext()) {
                Question question = (Question) it.next();
                list.add(question.text);
                list2.add(Integer.valueOf(question.id));
            }
        } else {
            list.add("Lütfen liste ekleyin");
        }
        arrayAdapter.notifyDataSetChanged();
        // ArrayAdapter.getPosition finds the saved name by equals; for a new or renamed list, this
        // is its new spinner row.
        spinner.setSelection(arrayAdapter.getPosition(item));
    }

    public ListSpinnerUpdater(List list, List list2, DictionaryDbHelper dictionaryDbHelper, ArrayAdapter arrayAdapter, Spinner spinner) {
        this.names = list;
        this.ids = list2;
        this.database = dictionaryDbHelper;
        this.adapter = arrayAdapter;
        this.spinner = spinner;
    }
}
