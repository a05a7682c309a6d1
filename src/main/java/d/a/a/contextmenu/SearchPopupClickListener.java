/*
 * Builds and shows the research popup for a word: a disabled header with an external-link icon and
 * four search targets with ids 1 to 4, which ExternalSearchMenuListener maps to web searches. A
 * fresh PopupMenu is made on every click, anchored at the stored view rather than the clicked one.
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

public final class SearchPopupClickListener implements View.OnClickListener {
    public final ContextMenuActivity activity;
    public final View anchorView;
    public final Word word;

    public SearchPopupClickListener(final ContextMenuActivity activity, final View anchorView, final Word word) {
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

        anchorView.requestFocusFromTouch();
        anchorView.requestFocus();

        final ContextThemeWrapper dialog_context = new ContextThemeWrapper(activity.activity, R.style.PopupMenuWithHeader);
        PopupMenu popup = new PopupMenu(dialog_context, anchorView);

        Menu popup_menu = popup.getMenu();

        // Unlike the more popup, the header text here comes from a string resource.
        final SpannableString headerTitle = new SpannableString(activity.activity.getResources().getString(R.string.kelimeyi_arastir));
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.colorTextLight));
        headerTitle.setSpan(StringUtils.wrapSpan(headerTitle, colorSpan, 0, 0, 3), 0, headerTitle.length(), 0);

        // The header gets id 0 and order 0 and is disabled, so it only labels the list. The first
        // real item also uses order 0 but is added after it.
        MenuItemImpl headerItem = (MenuItemImpl) popup_menu.add(0, 0, 0, headerTitle);
        headerItem.setEnabled(false);
        headerItem.setIcon(ResourcesCompat.getDrawable(activity.activity.getResources(), R.drawable.di_button_external, activity.activity.getTheme()));

        // Ids 1 to 4 must stay in step with the cases in ExternalSearchMenuListener; an id changed
        // here opens nothing.
        popup_menu.add(0, 1, 0, activity.activity.getString(R.string.sozluk_gov_tr_tdk));
        popup_menu.add(0, 2, 1, activity.activity.getString(R.string.tr_wiktionary_org_viki));
        popup_menu.add(0, 3, 2, activity.activity.getString(R.string.kubbealti_lugati));
        popup_menu.add(0, 4, 3, activity.activity.getString(R.string.search_from_google));

        popup.setOnMenuItemClickListener(new ExternalSearchMenuListener(activity, word));

        // The cast relies on getMenu returning a MenuBuilder. A failed cast is swallowed and the
        // icons are simply not shown.
        try {
            ((MenuBuilder) popup_menu).setOptionalIconsVisible(true);
        } catch (Exception e) {}
        popup.show();
    }
}
