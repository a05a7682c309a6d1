/*
 * Builds and shows the speech popup for a word: a disabled header and three read-aloud actions
 * with ids 1 to 3, dispatched to SearchMenuItemListener. Each click creates a new themed PopupMenu
 * anchored at the stored view.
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

public final class SpeakPopupClickListener implements View.OnClickListener {
    public final ContextMenuActivity activity;
    public final View anchorView;
    public final Word word;

    public SpeakPopupClickListener(final ContextMenuActivity activity, final View anchorView, final Word word) {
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

        // Here focus is requested on the clicked view, not on anchorView as in the other popup
        // listeners, while the popup itself still anchors at anchorView.
        v.requestFocusFromTouch();
        v.requestFocus();

        final ContextThemeWrapper dialog_context = new ContextThemeWrapper(activity.activity, R.style.PopupMenuWithHeader);
        PopupMenu popup = new PopupMenu(dialog_context, anchorView);

        Menu popup_menu = popup.getMenu();

        // The header text is a literal, not a resource, and the light text color tints it over its
        // full length.
        final SpannableString headerTitle = new SpannableString("Kelimeyi Seslendir");
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.colorTextLight));
        headerTitle.setSpan(StringUtils.wrapSpan(headerTitle, colorSpan, 0, 0, 3), 0, headerTitle.length(), 0);

        MenuItemImpl headerItem = (MenuItemImpl) popup_menu.add(0, 0, 0, headerTitle);
        // Disabling the header keeps it from being picked, so SearchMenuItemListener only sees ids
        // 1 to 3.
        headerItem.setEnabled(false);
        headerItem.setIcon(ResourcesCompat.getDrawable(activity.activity.getResources(), R.drawable.di_button_speak_all, activity.activity.getTheme()));

        // These ids select the speech mode: the word through startSpeech, the word through
        // speakWithTdk, or the word plus its entry through startSpeech.
        popup_menu.add(0, 1, 0, activity.activity.getString(R.string.kelimeyi_oku));
        popup_menu.add(0, 2, 1, activity.activity.getString(R.string.kelimeyi_oku_tdk));
        popup_menu.add(0, 3, 2, activity.activity.getString(R.string.kelime_ve_anlam_n_oku));

        popup.setOnMenuItemClickListener(new SearchMenuItemListener(activity, word));

        // Making optional icons visible is what shows the header's icon; any failure is ignored so
        // the menu still opens.
        try {
            ((MenuBuilder) popup_menu).setOptionalIconsVisible(true);
        } catch (Exception e) {}
        popup.show();
    }
}
