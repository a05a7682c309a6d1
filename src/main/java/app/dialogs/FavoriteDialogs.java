/*
 * Builds the two favourites dialogs: one asks for the name of a new list, the other picks a list
 * to add a word to. Each inflates a title-less layout, shows it, then wires its buttons to
 * listener objects that receive the dialog, a DictionaryDbHelper and the views they need, so the
 * saving work happens in those listeners. The add dialog fills a spinner from the lists returned
 * by findFavorites, keeping names and ids in parallel lists. It also stores the caller's
 * favoritesChanged value in the static flag.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.dictionary.DictionaryDbHelper;
import app.model.Question;
import app.model.Word;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class FavoriteDialogs {
    // yenileme durumunu buraya alıyoruz
    public static Boolean flag = false;

    public interface NameCallback {
        void onSaved(String savedName);
    }

    public static void showNewFavoriteDialog(final Context context, final NameCallback callback) {
        // The helper is handed to NewListClickListener, which does the saving when OK is clicked.
        DictionaryDbHelper db = new DictionaryDbHelper(context);

        // yeni liste ekleme istemi
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fav_new);
        dialog.show();

        final EditText favName = dialog.findViewById(R.id.fav_name);
        View okButton = dialog.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(
                new NewListClickListener(favName, context, db, callback, dialog)
        );

        View cancelButton = dialog.findViewById(R.id.cancel_dialog);
        cancelButton.setOnClickListener(new DismissClickListener(dialog));
    }

    // kelimeyi listeye ekleme istemi
    public static void showAddFavoriteDialog(final Context context, final Word itemToAdd, final TextView favoriteStar,
                                             final Boolean favoritesChanged, DialogInterface.OnDismissListener onDismissListener) {
        // Written on every call, so flag holds the value from the most recently opened add dialog.
        flag = favoritesChanged;

        // veritabanini getirmek listeleri tekrar okumak için
        final DictionaryDbHelper db = new DictionaryDbHelper(context);
        ArrayList<String> names;
        final ArrayList<Integer> ids;

        // özel görünümlü liste ekleme istemi
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fav_add);
        dialog.show();
        dialog.setOnDismissListener(onDismissListener);

        // Get the spinner from the xml.
        final Spinner spinner = dialog.findViewById(R.id.fav_spinner);

        // Each returned Question gives one spinner entry: its text becomes the label and its id is
        // kept in ids.
        ArrayList<Question> tempData = db.findFavorites(null, "");

        names = new ArrayList<>();
        ids = new ArrayList<>();

        // When lists exist, names has a header at position 0, so the list at spinner position p
        // has its id at ids.get(p - 1). With no lists, names holds only a prompt and ids stays
        // empty.
        if (tempData.size() > 0) {

            names.add("-- LİSTE SEÇİN --");

            for (Question item : tempData) {
                names.add(item.text);
                ids.add(item.id);
            }
        } else {
            names.add("Lütfen liste ekleyin");
        }

        // Create the adapter and set it to the spinner.
        // spinner öğelerini diziye yerleştiriyoruz
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names) {
            // Position 0 is always the header or the prompt, so it can never be picked from the
            // drop-down.
            @Override
            public boolean isEnabled(int position) {
                // disable the first item of Spinner, means the first item won't be selectable
                return position == 0 ? false : true;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // With exactly one list, position 1 is that list, so it is preselected instead of the
        // disabled header.
        if (tempData.size() == 1) spinner.setSelection(1);

        View addNew = dialog.findViewById(R.id.dialog_add_new);
        addNew.setOnClickListener(new ShowListPickerClickListener(context, names, ids, db, adapter, spinner));

        View okButton = dialog.findViewById(R.id.dialog_ok);
        // finalIds and finalNames are the same list objects as ids and names, so the add-new
        // listener and the OK listener share them and see each other's changes.
        final ArrayList<Integer> finalIds = ids;
        final ArrayList<String> finalNames = names;
        okButton.setOnClickListener(new AddToListClickListener(
                spinner, context, finalIds, finalNames, itemToAdd, db, favoriteStar, dialog
        ));

        View cancelButton = dialog.findViewById(R.id.cancel_dialog);
        cancelButton.setOnClickListener(new CancelClickListener(dialog));
    }
}
