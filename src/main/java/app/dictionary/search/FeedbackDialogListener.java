/*
 * Opens an email composer for feedback when its dialog button is pressed, with the app name in the
 * subject and a prompt in the body. ACTION_SENDTO with a mailto URI limits the chooser to apps
 * that handle email.
 */
package app.dictionary.search;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.welvivan.turkishdictionary.R;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public FeedbackDialogListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment settingsFragment = this.settingsFragment;
        String subject = settingsFragment.context.getResources().getString(R.string.app_name) + " - İletişim/Hata Bildir";
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@support.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "Düşüncelerinizi buraya yazın.\n\n");
        try {
            settingsFragment.startActivity(Intent.createChooser(intent, "E-posta Gönder:"));
        } catch (ActivityNotFoundException e) {
            // When no app can take the intent, the exception is caught and a dialog tells the user
            // to write to the address by hand.
            app.util.AdHelper.showDialog(settingsFragment.context, "Hata!", "E-posta uygulamanız yok! Önerinizi feedback@support.example adresine gönderebilirsiniz.", 0);
        }
    }
}
