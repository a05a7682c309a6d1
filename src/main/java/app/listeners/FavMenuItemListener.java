/*
 * Carries out the actions of a favourite list's popup menu: deleting, renaming, exporting, filling
 * with words, starting a quiz, or showing the list's words. Each case builds its own dialog or
 * intent from the adapter's context and passes the adapter and list on to a dedicated listener,
 * which does the work when the user confirms. Menu ids that match no case fall through, and the
 * click is still reported as handled.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dialogs.FilterDialog;
import app.dialogs.PermissionHelper;
import app.dialogs.RenameListClickListener;
import app.dictionary.DictionaryDbHelper;
import app.export.CloseDialogListener;
import app.export.DismissDialogListener;
import app.export.ShareWordsClickListener;
import app.export.WordExportClickListener;
import app.model.Question;
import common.text.StringUtils;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

public final class FavMenuItemListener implements PopupMenu.OnMenuItemClickListener {
   public final boolean onMenuItemClick(MenuItem menuItem) {
      FavoriteListAdapter adapter = this.adapter;
      Question list = this.list;
      switch (menuItem.getItemId()) {
         // The confirmation message ends with the list name after a blank line. The positive
         // button runs RemoveWordConfirmListener, while the negative button has no listener and
         // only closes the dialog.
         case R.id.delete: {
            (new AlertDialog.Builder(adapter.context)).setTitle("Listeyi Sil!").setMessage(
                    StringUtils.startText("Bu listeyi silmek istediğinize emin misiniz?\n\n")
                            .append(list.text)
                            .toString()).setPositiveButton((CharSequence) "Evet, sil", (new RemoveWordConfirmListener(adapter, list))).setNegativeButton((CharSequence) "Hayır", (DialogInterface.OnClickListener) null).setIcon(R.drawable.ic_warning).show();
            break;
         }
         case R.id.edit_name: {
            Context ctx = adapter.context;
            // RefreshAfterSaveCallback and a new DictionaryDbHelper are handed to
            // RenameListClickListener, which runs when OK is pressed.
            RefreshAfterSaveCallback callback = new RefreshAfterSaveCallback(adapter);
            DictionaryDbHelper favDb = new DictionaryDbHelper(ctx);
            Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_fav_new);
            dialog.show();

            ((TextView) dialog.findViewById(R.id.textview_header))
                    .setText(ctx.getResources().getString(R.string.liste_adi_degistir));

            EditText nameInput = dialog.findViewById(R.id.fav_name);
            // The input starts with the current list name, so the user edits it rather than typing
            // it again.
            nameInput.setText(list.text);

            dialog.findViewById(R.id.dialog_ok)
                    .setOnClickListener(new RenameListClickListener(nameInput, ctx, list, favDb, callback, dialog));
            dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new CloseDialogListener(dialog));
            break;
         }
         case R.id.export: {
            Context ctx = adapter.context;
            Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_export);
            // The current window attributes are copied first so that only width and height change.
            // The dialog then spans the screen width and is as tall as its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            if (dialog.getWindow() != null) {
               lp.copyFrom(dialog.getWindow().getAttributes());
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.show();
            dialog.getWindow().setAttributes(lp);

            dialog.findViewById(R.id.panel_file_name).setVisibility(View.GONE);

            TextView listName = dialog.findViewById(R.id.textview_list_name);
            // A list of 12 words reads "Name (12 kelime)".
            listName.setText(list.text + " (" + list.wordCount + " kelime)");

            final CheckBox cbNotes = dialog.findViewById(R.id.checkbox_include_notes);
            final RadioGroup rFileType = dialog.findViewById(R.id.radio_file_type);

            // Save and share both read the chosen file type and the notes checkbox only when
            // pressed, so the choices made at that moment are used.
            dialog.findViewById(R.id.button_save).setOnClickListener(
                    new WordExportClickListener(ctx, list, rFileType, cbNotes, dialog));

            dialog.findViewById(R.id.button_share)
                    .setOnClickListener(new ShareWordsClickListener(ctx, list, rFileType, cbNotes, dialog));

            dialog.findViewById(R.id.cancel_dialog)
                    .setOnClickListener(new DismissDialogListener(dialog));

            // Here the context must be an Activity, or the casts throw. The permission request is
            // made while the dialog is already open.
            if (!PermissionHelper.hasPermission((Activity) ctx,  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
               PermissionHelper.requestStoragePermissions((Activity) ctx);
            }
            break;
         }
         case R.id.fill: {
            Dialog dialog = new Dialog(adapter.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_fav_fill_list);
            dialog.show();
            dialog.findViewById(R.id.dialog_ok).setOnClickListener(new AddWordsClickListener(adapter, dialog, list));

            ImageButton btnFilter = dialog.findViewById(R.id.filter);

            // Each fill dialog replaces the adapter's scopeFilter. FilterChangeListener gets the
            // filter button, and ShowDialogClickListener reaches the new filter through the
            // adapter, so the filter is set before the button can be tapped.
            adapter.scopeFilter = new FilterDialog(adapter.context, adapter.context.getString(R.string.kapsam), true, new FilterChangeListener(adapter, btnFilter));

            btnFilter.setOnClickListener(new ShowDialogClickListener(adapter));

            dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new DialogDismissListener(dialog));
            break;
         }
         case R.id.quiz:
            Intent i = new Intent(adapter.context, QuizActivitySetup.class);
            // The list travels as an extra under 'selected_fav'; this compiles only because
            // Question is Serializable or Parcelable.
            i.putExtra("selected_fav", list);
            adapter.context.startActivity(i);
            break;
         case R.id.show_list:
            // The fragment is asked to show the list's words, with an empty second argument.
            adapter.listener.showSearchResults(list, "");
            break;
      }


      // Every case, and any unknown id, reports the click as consumed.
      return true;
   }

   public FavMenuItemListener(FavoriteListAdapter favoriteListAdapter, Question question) {
      this.adapter = favoriteListAdapter;
      this.list = question;
   }

   public final FavoriteListAdapter adapter;

   public final Question list;
}
