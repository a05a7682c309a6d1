/*
 * Opens the quote suggestion dialog in the fragment's context on a click. Its positive button
 * hands over to SendQuoteMailListener to start the mail composer. The negative button has no
 * listener, so it only closes the dialog.
 */
package app.dictionary.search;

import android.app.AlertDialog;
import android.view.View;

import net.welvivan.turkishdictionary.R;

public final class QuoteDialogListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public QuoteDialogListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DictionaryFragment f = this.fragment;
        // A new dialog is built on every click, so each click shows its own dialog.
        new AlertDialog.Builder(f.context)
                .setTitle("Alıntı Öner")
                .setMessage("Sizi etkileyen kitaplardan alıntıları bizimle paylaşın, buraya ekleyelim.\n\n" +
                        "Aşağıdaki \"E-posta İle Alıntı Öner\" seçeneğine tıkladığınızda varsayılan e-posta uygulamanız, hedef adres ve başlık bilgileri girilmiş olarak açılacaktır.")
                .setPositiveButton("E-posta İle Alıntı Öner", new SendQuoteMailListener(f))
                .setNegativeButton("Kapat", null)
                .setIcon(R.drawable.st_send_feedback)
                .show();
    }
}
