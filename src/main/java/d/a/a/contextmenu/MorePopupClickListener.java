/*
 * Opens the overflow popup for a word: a disabled, tinted header followed by share, copy and
 * show-similar actions and, for most entries, proverb and idiom actions. MoreMenuItemListener
 * handles the action ids 1 to 5. The menu is rebuilt on every click, so its items always match the
 * word's current typeIds. Its structure matches SearchPopupClickListener and
 * SpeakPopupClickListener, which differ only in header, items and handler.
 */
package d.a.a.contextmenu;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;

import common.text.StringUtils;

import app.model.Word;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;
import net.welvivan.turkishdictionary.R;

public final class MorePopupClickListener implements View.OnClickListener {
    public final ContextMenuActivity activity;
    public final View anchorView;
    public final Word word;

    public MorePopupClickListener(final ContextMenuActivity activity, final View anchorView, final Word word) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.word = word;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onClick(View v) {
        final ContextMenuActivity activity = this.activity;
        final View anchorView = this.anchorView;
        final Word word = this.word;

        // requestFocusFromTouch lets the anchor take focus while in touch mode, where requestFocus
        // alone may not.
        anchorView.requestFocusFromTouch();
        anchorView.requestFocus();

        // The themed wrapper gives the popup the PopupMenuWithHeader style instead of the
        // activity's own theme.
        final ContextThemeWrapper dialog_context = new ContextThemeWrapper(activity.activity, R.style.PopupMenuWithHeader);
        PopupMenu popup = new PopupMenu(dialog_context, anchorView);

        Menu popup_menu = popup.getMenu();

        final SpannableString headerTitle = new SpannableString("İşlemler");
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.colorTextLight));
        // The span returned by wrapSpan is laid over the whole header text. The disabled header
        // item can't be chosen, so id 0 never reaches the handler.
        headerTitle.setSpan(StringUtils.wrapSpan(headerTitle, colorSpan, 0, 0, 3), 0, headerTitle.length(), 0);

        MenuItemImpl headerItem = (MenuItemImpl) popup_menu.add(0, 0, 0, headerTitle);
        headerItem.setEnabled(false);
        headerItem.setIcon(ResourcesCompat.getDrawable(activity.activity.getResources(), R.drawable.di_button_more, activity.activity.getTheme()));

        // The third argument sets display order; here it equals the item id, which keeps the
        // header at order 0 on top.
        popup_menu.add(0, 1, 1, activity.activity.getString(R.string.paylas));
        popup_menu.add(0, 2, 2, activity.activity.getString(R.string.kopyala));
        popup_menu.add(0, 3, 3, activity.activity.getString(R.string.benzerlerini_goster));

        // Proverb and idiom entries are left out when typeIds is "1" or "2"; a null
        // typeIds still shows them.
        if(!"1".equals(word.typeIds) && !"2".equals(word.typeIds)) {
            popup_menu.add(0, 4, 4, activity.activity.getString(R.string.atasozu_goster));
            popup_menu.add(0, 5, 5, activity.activity.getString(R.string.deyim_goster));
        }

        popup.setOnMenuItemClickListener(new MoreMenuItemListener(activity, word));

        // setOptionalIconsVisible lives on the restricted MenuBuilder, hence the lint suppression.
        // If the cast or call fails, the popup still opens, just without the header icon.
        try {
            ((MenuBuilder) popup_menu).setOptionalIconsVisible(true);
        } catch (Exception e) {}
        popup.show();
    }
}
