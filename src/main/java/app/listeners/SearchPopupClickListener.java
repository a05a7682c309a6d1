/*
 * Builds and shows a popup listing external places to look the word up: a disabled, tinted header
 * with an external-link icon, then four items with ids 1 to 4. Clicks go to
 * SearchMenuItemListener, which maps those same ids to addresses, so the ids used here and there
 * must stay in step.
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

import app.model.Word;

import common.text.StringUtils;

import net.welvivan.turkishdictionary.R;

/** Kelimeyi alternatif kaynaklarda aratma menusunu acar. */
public final class SearchPopupClickListener implements View.OnClickListener {

  public final WordListAdapter owner;
  public final View anchor;
  public final Word entry;

  @Override public final void onClick(View v) {
    // The local alias e is this listener, not the entry; the entry is held in word.
    SearchPopupClickListener e = this;
    View anchor = e.anchor;
    Word word = e.entry;

    // The stored anchor takes focus and places the popup; the clicked view v is not used.
    anchor.requestFocusFromTouch();
    anchor.requestFocus();
    Context wrapper = new ContextThemeWrapper(e.owner.context, R.style.PopupMenuWithHeader);
    PopupMenu menu = new PopupMenu(wrapper, anchor);
    MenuBuilder builder = (MenuBuilder) menu.getMenu();

    String menuTitle = e.owner.context.getResources().getString(R.string.kelimeyi_arastir);
    SpannableString spanString = new SpannableString(menuTitle);
    int textColor = e.owner.context.getResources().getColor(R.color.colorTextLight);
    ForegroundColorSpan span = new ForegroundColorSpan(textColor);
    spanString.setSpan(StringUtils.wrapSpan(spanString, span, 0, 0, 3), 0, spanString.length(), 0);
    MenuItemImpl item = (MenuItemImpl) builder.add(0, 0, 0, spanString);
    item.setEnabled(false);
    item.setIcon(ResourcesCompat.getDrawable(e.owner.context.getResources(), R.drawable.di_button_external, e.owner.context.getTheme()));

    // The order argument starts at 0, the same as the header's. Items with equal order keep the
    // order they were added in, so the header stays first.
    builder.add(0, 1, 0, e.owner.context.getString(R.string.sozluk_gov_tr_tdk));
    builder.add(0, 2, 1, e.owner.context.getString(R.string.tr_wiktionary_org_viki));
    builder.add(0, 3, 2, e.owner.context.getString(R.string.kubbealti_lugati));
    builder.add(0, 4, 3, e.owner.context.getString(R.string.search_from_google));

    menu.setOnMenuItemClickListener(new SearchMenuItemListener(e.owner, word));
    MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
    try {
      // This call is needed for the header's icon to appear; a failure is swallowed so the popup
      // opens without icons.
      menuBuilder.setOptionalIconsVisible(true);
    } catch (Exception ex) {}
    menu.show();
  }

  public SearchPopupClickListener(WordListAdapter owner, View anchor, Word entry) {
    this.owner = owner;
    this.anchor = anchor;
    this.entry = entry;
  }
}
