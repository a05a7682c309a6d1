/*
 * Handles clicks from the actions popup built by MorePopupClickListener, branching on the item id.
 * Id 1 shares and id 2 copies the word with its meanings rendered as plain text. Ids 3 to 5 send a
 * prefixed query back to the dictionary screen and expand the app bar.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialogs.TextFormatter;
import app.dictionary.search.DictionaryFragment;
import app.model.Word;

import common.text.StringUtils;
import app.util.AdHelper;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/** Islemler menusu secimini isler. */
public final class ShareMenuItemListener implements PopupMenu.OnMenuItemClickListener {

   public final WordListAdapter owner;
   public final Word entry;

   @Override public final boolean onMenuItemClick(MenuItem item) {
      WordListAdapter o = owner;
      Word e = entry;
      int id = item.getItemId();
      if (id == 1) {
        // Meanings are rendered by the shared TextFormatter instance. Share and copy build the
        // same text, so the copied text also ends with the share_text suffix.
        String shareText = e.getText() + "\n\n" + TextFormatter.getInstance().listToPlainText(e.meanings, true)
          + o.context.getResources().getString(R.string.share_text);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, o.context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        o.context.startActivity(Intent.createChooser(sharingIntent,
          StringUtils.startText("'").append(e.getText()).append("' paylaş").toString()));
      } else if (id == 2) {
        String shareText = e.getText() + "\n\n" + TextFormatter.getInstance().listToPlainText(e.meanings, true)
          + o.context.getResources().getString(R.string.share_text);
        ClipboardManager clipboard = (ClipboardManager) o.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Kopyala", shareText);
        clipboard.setPrimaryClip(clip);
        // The cast requires the adapter's context to be a MainActivity.
        AdHelper.showMessage((MainActivity) o.context, "Kelime ve anlamı kopyalandı");
      } else if (id == 3) {
        // Ids 3 to 5 are only added to the menu for a DictionaryFragment, and each branch checks
        // the type again before casting. The query is the prefix benzer:, atasözü: or deyim:
        // followed by the word text, for example benzer:ev for the word ev.
        if (o.fragment instanceof DictionaryFragment) {
          ((DictionaryFragment) o.fragment).applyQuery(StringUtils.startText("benzer:").append(e.getText()).toString());
          o.appBar.setExpanded(true, true);
        }
      } else if (id == 4) {
        if (o.fragment instanceof DictionaryFragment) {
          ((DictionaryFragment) o.fragment).applyQuery(StringUtils.startText("atasözü:").append(e.getText()).toString());
          o.appBar.setExpanded(true, true);
        }
      } else if (id == 5) {
        if (o.fragment instanceof DictionaryFragment) {
          ((DictionaryFragment) o.fragment).applyQuery(StringUtils.startText("deyim:").append(e.getText()).toString());
          o.appBar.setExpanded(true, true);
        }
      }
      // Every click is reported as handled, including the disabled header id 0 and ids with no
      // branch.
      return true;
   }

   public ShareMenuItemListener(WordListAdapter owner, Word entry) {
      this.owner = owner;
      this.entry = entry;
   }
}
