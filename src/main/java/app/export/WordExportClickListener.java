/*
 * Starts exporting the words of a favourite list when its view is clicked. Without
 * write-external-storage permission it only asks for it and returns, so the export needs a further
 * click after the grant. With the permission it shows a progress indicator and posts a
 * WordExportTask holding the list, the format radio group, the option checkbox and the dialog.
 */
package app.export;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.dialogs.PermissionHelper;
import app.model.Question;
import app.util.AdHelper;

/**
 * Export favourite list words click listener.
 */
public final class WordExportClickListener implements View.OnClickListener {
    public final Context context;
    public final Question words;
    public final RadioGroup radioGroup;
    public final CheckBox checkBox;
    public final Dialog dialog;

    public WordExportClickListener(Context context, Question words, RadioGroup radioGroup, CheckBox checkBox, Dialog dialog) {
        this.context = context;
        this.words = words;
        this.radioGroup = radioGroup;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = this.context;
        Question words = this.words;
        RadioGroup radioGroup = this.radioGroup;
        CheckBox checkBox = this.checkBox;
        Dialog dialog = this.dialog;

        // This cast requires the listener to have been created with an Activity; other contexts
        // throw ClassCastException.
        Activity activity = (Activity) context;
        boolean hasStoragePermission = PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasStoragePermission) {
            PermissionHelper.requestStoragePermissions(activity);
        } else {
            // WordExportTask hides this indicator once the export has been tried.
            AdHelper.showProgress(context, 0);
            // The export is posted 100 ms later on this thread's Handler, so the progress
            // dialog can appear first.
            new Handler().postDelayed(new WordExportTask(context, words, radioGroup, checkBox, dialog), 100L);
        }
    }
}
