/*
 * Shows the speech popup for a favorites row using the platform android.widget.PopupMenu rather
 * than the AppCompat one. It holds a disabled, tinted header and three items with ids 1 to 3, and
 * WordActionMenuListener turns their clicks into speech through the favorites adapter.
 */
package app.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import app.model.Word;

import common.text.StringUtils;

import net.welvivan.turkishdictionary.R;

/** Kelimeyi seslendirme menusunu acar. */
public final class SpeakPopupClickListener implements View.OnClickListener {

  public final FavoriteListAdapter owner;
  public final View anchor;
  public final Word entry;

  @Override public final void onClick(View v) {
    FavoriteListAdapter o = owner;
    View anchor = this.anchor;
    Word e = entry;

    anchor.requestFocusFromTouch();
    anchor.requestFocus();
    Context wrapper = new ContextThemeWrapper(o.context, R.style.PopupMenuWithHeader);
    // The menu is not cast to MenuBuilder here, so the header gets no icon and no optional-icon
    // call is made.
    PopupMenu popupMenu = new PopupMenu(wrapper, anchor);

    String menuTitle = "Kelimeyi Seslendir";
    SpannableString spanString = new SpannableString(menuTitle);
    int textColor = o.context.getResources().getColor(R.color.colorTextLight);
    ForegroundColorSpan span = new ForegroundColorSpan(textColor);
    spanString.setSpan(StringUtils.wrapSpan(spanString, span, 0, 0, 3), 0, spanString.length(), 0);
    popupMenu.getMenu().add(0, 0, 0, spanString).setEnabled(false);

    // All three items use order 0, the same as the header, so they keep the order they were added
    // in.
    popupMenu.getMenu().add(0, 1, 0, o.context.getString(R.string.kelimeyi_oku));
    popupMenu.getMenu().add(0, 2, 0, o.context.getString(R.string.kelimeyi_oku_tdk));
    popupMenu.getMenu().add(0, 3, 0, o.context.getString(R.string.kelime_ve_anlam_n_oku));

    popupMenu.setOnMenuItemClickListener(new WordActionMenuListener(o, e));
    popupMenu.show();
  }

  public SpeakPopupClickListener(FavoriteListAdapter owner, View view, Word entry) {
    this.owner = owner;
    anchor = view;
    this.entry = entry;
  }
}
