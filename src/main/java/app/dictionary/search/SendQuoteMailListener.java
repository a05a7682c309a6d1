/*
 * Opens a mail composer for suggesting a quote when the dialog's positive button is pressed. The
 * subject is the app name plus a fixed suffix, the body is a prefilled template, and a chooser
 * lists the matching apps. If no app can take the intent, an error dialog is shown instead.
 */
package app.dictionary.search;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.welvivan.turkishdictionary.R;

public final class SendQuoteMailListener implements DialogInterface.OnClickListener {
    public final DictionaryFragment fragment;

    public SendQuoteMailListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DictionaryFragment fragment = this.fragment;

        String appName = fragment.context.getResources().getString(R.string.app_name);
        String subject = appName + " - Alıntı Öner";
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + "contact@mail.example")); // Only email apps should handle this
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "Alıntı: \n\nKitap: \n\nYazar: ");
        try {
            // startActivity is called on the fragment, so the fragment must still be attached to
            // an activity here.
            fragment.startActivity(Intent.createChooser(intent, "E-posta Gönder:"));
        } catch (ActivityNotFoundException ex) {
            app.util.AdHelper.showDialog(fragment.context, "Hata!", "E-posta uygulamanız yok! Önerinizi contact@mail.example adresine gönderebilirsiniz.", 0);
        }
    }
}
