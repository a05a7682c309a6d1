/*
 * Opens the contact dialog when its preference is tapped. The positive button hands over to a
 * FeedbackDialogListener built with the same settings fragment. The negative button has no
 * listener, so it only dismisses.
 */
package app.dictionary.search;

import android.app.AlertDialog;

import androidx.preference.Preference;

import net.welvivan.turkishdictionary.R;

/**
 * Shows the contact dialog; its send button opens the mail composer through FeedbackDialogListener.
 */
public final class FeedbackPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public FeedbackPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment f = this.fragment;
        // The dialog is built on f.context, so that context must be set before the preference is
        // clicked.
        new AlertDialog.Builder(f.context)
                .setTitle("İletişim/Hata Bildir")
                .setMessage("Uygulama ile ilgili önerileriniz varsa veya hata bildirmek istiyorsanız bize e-posta ile ulaşabilirsiniz.\n\n" +
                        "Aşağıdaki \"E-posta Gönder\" seçeneğine tıkladığınızda varsayılan e-posta uygulamanız, hedef adres ve başlık bilgileri girilmiş olarak açılacaktır.")
                .setPositiveButton("E-posta Gönder", new FeedbackDialogListener(f))
                .setNegativeButton("Kapat", null)
                .setIcon(R.drawable.st_send_feedback)
                .show();
        // Returning true tells the preference framework that the click was handled here.
        return true;
    }
}
