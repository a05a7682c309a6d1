/*
 * Starts sharing an exam result when its view is clicked. Without write-external-storage
 * permission it only requests that permission and stops, so sharing needs another click after the
 * grant. With the permission it shows a progress indicator and posts a ShareExamTask built from
 * its dialog, radio group and exam.
 */
package app.export;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import app.dialogs.PermissionHelper;
import app.model.QuizState;
import app.util.AdHelper;

/**
 * Share exam result click listener.
 */
public final class ShareExamClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final RadioGroup radioGroup;
    public final QuizState exam;

    public ShareExamClickListener(Context context, Dialog dialog, RadioGroup radioGroup, QuizState exam) {
        this.context = context;
        this.dialog = dialog;
        this.radioGroup = radioGroup;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        Context context = this.context;
        Dialog dialog = this.dialog;
        RadioGroup radioGroup = this.radioGroup;
        QuizState exam = this.exam;
        // The cast fails with ClassCastException unless this listener was built with an Activity
        // context.
        Activity activity = (Activity) context;
        boolean hasStoragePermission = PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasStoragePermission) {
            PermissionHelper.requestStoragePermissions(activity);
        } else {
            // The progress indicator shown here is hidden by ShareExamTask once the export attempt
            // ends.
            AdHelper.showProgress(context, 0);
            // The share task is posted 100 ms later on this thread's Handler, so the progress
            // dialog can appear first.
            new Handler().postDelayed(new ShareExamTask(dialog, context, radioGroup, exam), 100L);
        }
    }
}
