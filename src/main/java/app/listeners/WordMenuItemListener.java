/*
 * Handles clicks in the word list speech popup built by SpeakMenuClickListener. Ids 1 and 3 go
 * through the word list adapter's speak method, and id 2 goes through AdHelper.speakWithTdk.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialogs.TextFormatter;
import app.model.Word;

import app.util.AdHelper;

import net.welvivan.turkishdictionary.R;

/** Seslendirme menusu secimini isler */
public final class WordMenuItemListener implements PopupMenu.OnMenuItemClickListener {

  public final WordListAdapter owner;
  public final Word entry;

  @Override public final boolean onMenuItemClick(MenuItem item) {
    WordListAdapter o = owner;
    Word e = entry;
    int id = item.getItemId();
    if (id == 1) {
      o.speak(e.getText());
    } else if (id == 2) {
      String errorMessage = AdHelper.speakWithTdk(o.context, e.getText());
      // An empty string means success; any other text is shown in a warning dialog titled Hata.
      if (!"".equals(errorMessage)) {
        AdHelper.showDialog(o.context, "Hata", errorMessage, R.drawable.ic_warning);
      }
    } else if (id == 3) {
      o.speak(e.getText() + ". " + TextFormatter.getInstance().entryToPlainText(e, true));
    }
    // Every click counts as handled, including the header id 0.
    return true;
  }

  public WordMenuItemListener(WordListAdapter context, Word entry) {
    owner = context;
    this.entry = entry;
  }
}
