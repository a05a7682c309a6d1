/*
 * Builds the web search popup for one word: a coloured, disabled header followed by three search
 * entries. The chosen entry goes to a SearchMenuClickListener that holds the adapter and the word.
 */
package app.listeners;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupMenu;

import app.model.Word;
import common.text.StringUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import net.welvivan.turkishdictionary.R;

public final class WordMenuClickListener implements View.OnClickListener {
   public final void onClick(View view) {
      FavoriteListAdapter adapter = this.adapter;
      View anchor = this.anchor;
      Word word = this.word;
      anchor.requestFocusFromTouch();
      anchor.requestFocus();
      // The popup uses a themed context from the PopupMenuWithHeader style instead of the
      // adapter's context directly.
      ContextThemeWrapper contextWrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenuWithHeader);
      PopupMenu popupMenu = new PopupMenu(contextWrapper, anchor);
      String header = "Kelimeyi Araştır";
      SpannableString spannablestring = new SpannableString(header);
      int color = adapter.context.getResources().getColor(R.color.colorTextLight);
      ForegroundColorSpan colorspan = new ForegroundColorSpan(color);
      // The foreground colour from colorTextLight is applied over the whole header text, wrapped
      // by StringUtils.wrapSpan.
      spannablestring.setSpan(StringUtils.wrapSpan(spannablestring, colorspan, 0, 0, 3), 0, spannablestring.length(), 0);
      popupMenu.getMenu().add(0, 0, 0, spannablestring);
      // Disabling item 0 keeps the header from being chosen, so the listener only sees ids 1 to 3.
      popupMenu.getMenu().getItem(0).setEnabled(false);
      // Ids 1, 2 and 3 are the values the listener receives for the three search entries, in this
      // order.
      popupMenu.getMenu().add(0, 1, 0, adapter.context.getString(R.string.sozluk_gov_tr_tdk));
      popupMenu.getMenu().add(0, 2, 0, adapter.context.getString(R.string.tr_wiktionary_org_viki));
      popupMenu.getMenu().add(0, 3, 0, adapter.context.getString(R.string.search_from_google));
      SearchMenuClickListener listener = new SearchMenuClickListener(adapter, word);
      popupMenu.setOnMenuItemClickListener(listener);
      popupMenu.show();
   }

   public WordMenuClickListener(FavoriteListAdapter favoriteListAdapter, View view, Word word) {
      this.adapter = favoriteListAdapter;
      this.anchor = view;
      this.word = word;
   }

   public final FavoriteListAdapter adapter;

   public final View anchor;

   public final Word word;
}
