/*
 * Builds and shows the speech popup for a word row: a disabled, tinted header with a speaker icon,
 * then three items with ids 1 to 3. WordMenuItemListener maps those ids to speaking the word,
 * speaking it through AdHelper.speakWithTdk, and speaking the word together with its meanings.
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

/** Seslendirme menusunu acar. */
public final class SpeakMenuClickListener implements View.OnClickListener {

  public final WordListAdapter owner;
  public final View anchor;
  public final Word entry;

  @Override public final void onClick(View v) {
    WordListAdapter o = owner;
    View anchor = this.anchor;
    Word e = entry;

    // Here the clicked view v takes focus, while the popup is placed at the stored anchor view,
    // which may be a different view.
    v.requestFocusFromTouch();
    v.requestFocus();
    Context wrapper = new ContextThemeWrapper(o.context, R.style.PopupMenuWithHeader);
    PopupMenu menu = new PopupMenu(wrapper, anchor);
    MenuBuilder builder = (MenuBuilder) menu.getMenu();

    String menuTitle = "Kelimeyi Seslendir";
    SpannableString spanString = new SpannableString(menuTitle);
    int textColor = o.context.getResources().getColor(R.color.colorTextLight);
    ForegroundColorSpan span = new ForegroundColorSpan(textColor);
    spanString.setSpan(StringUtils.wrapSpan(spanString, span, 0, 0, 3), 0, spanString.length(), 0);
    MenuItemImpl item = (MenuItemImpl) builder.add(0, 0, 0, spanString);
    item.setEnabled(false);
    item.setIcon(ResourcesCompat.getDrawable(o.context.getResources(), R.drawable.di_button_speak_all, o.context.getTheme()));

    // Order values 0, 1 and 2 follow the header's order 0; items that share an order keep the
    // order they were added in, so item 1 still comes after the header.
    builder.add(0, 1, 0, o.context.getString(R.string.kelimeyi_oku));
    builder.add(0, 2, 1, o.context.getString(R.string.kelimeyi_oku_tdk));
    builder.add(0, 3, 2, o.context.getString(R.string.kelime_ve_anlam_n_oku));

    menu.setOnMenuItemClickListener(new WordMenuItemListener(o, e));
    MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
    try {
      // This call is what shows the header icon; if it throws, the popup still opens without
      // icons.
      menuBuilder.setOptionalIconsVisible(true);
    } catch (Exception ex) {}
    menu.show();
  }

  public SpeakMenuClickListener(WordListAdapter context, View anchor, Word entry) {
    owner = context;
    this.anchor = anchor;
    this.entry = entry;
  }
}
