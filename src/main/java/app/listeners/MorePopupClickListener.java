/*
 * Builds and shows the actions popup for a word row. It holds a disabled, tinted title item with
 * an icon and share and copy items, plus a similar-words item and the proverb and idiom items when
 * the adapter's fragment is a DictionaryFragment. Item ids 1 to 5 form the contract with
 * ShareMenuItemListener, which receives the clicks and branches on those ids.
 */
package app.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;

import app.dictionary.search.DictionaryFragment;
import app.model.Word;

import common.text.StringUtils;

import net.welvivan.turkishdictionary.R;

/** Ekstra islemler menusunu acar */
public final class MorePopupClickListener implements View.OnClickListener {

  public final WordListAdapter owner;
  public final View anchor;
  public final Word entry;

  @Override public final void onClick(View v) {
    WordListAdapter o = owner;
    View anchor = this.anchor;
    Word e = entry;

    // The anchor, not the clicked view v, receives focus and positions the popup.
    anchor.requestFocusFromTouch();
    anchor.requestFocus();
    Context wrapper = new ContextThemeWrapper(o.context, R.style.PopupMenuWithHeader);
    PopupMenu menu = new PopupMenu(wrapper, anchor);
    MenuBuilder builder = (MenuBuilder) menu.getMenu();

    String menuTitle = "İşlemler";
    SpannableString spanString = new SpannableString(menuTitle);
    int textColor = o.context.getResources().getColor(R.color.colorTextLight);
    ForegroundColorSpan span = new ForegroundColorSpan(textColor);
    spanString.setSpan(StringUtils.wrapSpan(spanString, span, 0, 0, 3), 0, spanString.length(), 0);
    // Id 0 is the header; disabling it keeps it from being selected, and ShareMenuItemListener has
    // no branch for id 0.
    MenuItemImpl item = (MenuItemImpl) builder.add(0, 0, 0, spanString);
    item.setEnabled(false);
    item.setIcon(ResourcesCompat.getDrawable(o.context.getResources(), R.drawable.di_button_more, o.context.getTheme()));

    // Order values equal the ids, so the items appear after the header in id order.
    builder.add(0, 1, 1, o.context.getString(R.string.paylas));
    builder.add(0, 2, 2, o.context.getString(R.string.kopyala));

    if (o.fragment instanceof DictionaryFragment) {
      builder.add(0, 3, 3, o.context.getString(R.string.benzerlerini_goster));
      // Entries whose typeIds field is "1" or "2" get no proverb or idiom items. Any other
      // value, including null, gets both.
      if (!"1".equals(e.typeIds) && !"2".equals(e.typeIds)) {
        builder.add(0, 4, 4, o.context.getString(R.string.atasozu_goster));
        builder.add(0, 5, 5, o.context.getString(R.string.deyim_goster));
      }
    }

    menu.setOnMenuItemClickListener(new ShareMenuItemListener(o, e));
    MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
    try {
      // This call is what lets the header icon show in a popup; any exception is ignored so the
      // menu still opens, only without icons.
      menuBuilder.setOptionalIconsVisible(true);
    } catch (Exception ex) {}
    menu.show();
  }

  public MorePopupClickListener(WordListAdapter owner, View anchor, Word entry) {
    this.owner = owner;
    this.anchor = anchor;
    this.entry = entry;
  }
}
