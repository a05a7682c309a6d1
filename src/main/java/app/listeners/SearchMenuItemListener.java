/*
 * Handles clicks in the search popup built by SearchPopupClickListener, opening the entry in an
 * external site or a web search chosen by item id 1 to 4 through an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.model.Word;

import common.text.StringUtils;

/** Diger sozluk sitelerinde arama yapmak icin */
public final class SearchMenuItemListener implements PopupMenu.OnMenuItemClickListener {

   public final WordListAdapter owner;
   public final Word entry;

   @Override public final boolean onMenuItemClick(MenuItem item) {
      WordListAdapter o = owner;
      Word e = entry;
      int id = item.getItemId();
      // Each branch hands a base address to StringUtils, which returns the URI with the entry
      // added; the header id 0 and any unknown id start nothing.
      if (id == 1) {
         o.context.startActivity(new Intent("android.intent.action.VIEW",
           StringUtils.appendWord(e, StringUtils.startText("https://sozluk.gov.tr/?kelime="))));
      } else if (id == 2) {
         o.context.startActivity(new Intent("android.intent.action.VIEW",
           StringUtils.appendWord(e, StringUtils.startText("https://tr.wiktionary.org/wiki/"))));
      } else if (id == 3) {
         o.context.startActivity(new Intent("android.intent.action.VIEW",
           StringUtils.appendWord(e, StringUtils.startText("http://www.lugatim.com/s/"))));
      } else if (id == 4) {
         o.context.startActivity(new Intent("android.intent.action.VIEW",
           StringUtils.appendWord(e, StringUtils.startText("https://google.com.tr/search?q="))));
      }
      // Returning true marks every click as handled, including clicks that matched no branch.
      return true;
   }

  public SearchMenuItemListener(WordListAdapter context, Word entry) {
    owner = context;
    this.entry = entry;
  }
}
