/*
 * Turns a click in the favorites speech popup into speech, chosen by item id. Id 1 speaks the
 * word. Id 2 calls AdHelper.speakWithTdk and shows a warning dialog for any non-empty error text.
 * Id 3 speaks the word followed by its entry rendered as plain text.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.dialogs.TextFormatter;
import app.model.Word;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.R;

/** Seslendirme menusu secimini isler. */
public final class WordActionMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final FavoriteListAdapter owner;
  public final Word entry;

  @Override public final boolean onMenuItemClick(MenuItem item) {
    FavoriteListAdapter o = owner;
    Word e = entry;
    int id = item.getItemId();
    if (id == 1) {
      o.speakWord(e.getText());
    } else if (id == 2) {
      String errorMessage = AdHelper.speakWithTdk(o.context, e.getText());
      if (!"".equals(errorMessage)) {
        AdHelper.showDialog(o.context, "Hata", errorMessage, R.drawable.ic_warning);
      }
    } else if (id == 3) {
      // A period and a space separate the word from the rendered entry, so the two are read as
      // separate sentences.
      o.speakWord(e.getText() + ". " + TextFormatter.getInstance().entryToPlainText(e, true));
    }
    return true;
  }

  public WordActionMenuListener(FavoriteListAdapter context, Word entry) {
    this.owner = context;
    this.entry = entry;
  }
}
