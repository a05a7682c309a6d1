/*
 * Copies the text shown in a synonym row's word and meaning views to the clipboard as plain text,
 * then shows a confirmation through AdHelper.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;

/** Kelimeyi ve anlamini panoya kopyalar */
public final class CopyClickListener implements View.OnClickListener {

  public final OppositeSynonymsAdapter owner;
  public final OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder;

  @Override public final void onClick(View v) {
    OppositeSynonymsAdapter o = owner;
    OppositeSynonymsAdapter.OppositeSynonymsViewHolder h = holder;
    // The text is read from the views, not from the data, so it is exactly what the row displays,
    // with a blank line between the parts; for example, word ev and meaning konut give "ev", an
    // empty line, then "konut".
    String copyText = h.word.getText().toString()
        + "\n\n"
        + h.meaning.getText().toString();
    ClipboardManager clipboard = (ClipboardManager) o.context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Kopyala", copyText);
    clipboard.setPrimaryClip(clip);
    // The cast requires the adapter's context to be a MainActivity; any other context throws
    // ClassCastException after the copy has already been made.
    AdHelper.showMessage((MainActivity) o.context, "Kelime ve anlamı kopyalandı");
  }

  public CopyClickListener(OppositeSynonymsAdapter context, OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder) {
    owner = context;
    this.holder = holder;
  }
}
