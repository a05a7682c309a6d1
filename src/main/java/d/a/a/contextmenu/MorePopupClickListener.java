package d.a.a.contextmenu;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import b.b.i.n0;

import shared.text.span.util.StringUtils;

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

    @Override
    public final void onClick(View v) {
        final ContextMenuActivity activity = this.activity;
        final View anchorView = this.anchorView;
        final Word word = this.word;

        anchorView.requestFocusFromTouch();
        anchorView.requestFocus();

        final b.b.h.c_2 dialog_context = new b.b.h.c_2(activity.activity, R.style.PopupMenuWithHeader);
        n0 popup = new n0(dialog_context, anchorView);

        b.b.h.i.g popup_menu = popup.a;

        // Header built like the other popups; id 0 stays disabled and MoreMenuItemListener is
        // expected to ignore it.
        final SpannableString headerTitle = new SpannableString("İşlemler");
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.colorTextLight));
        headerTitle.setSpan(StringUtils.applySpan(headerTitle, colorSpan, 0, 0, 3), 0, headerTitle.length(), 0);

        b.b.h.i.i headerItem = (b.b.h.i.i) popup_menu.a(0, 0, 0, headerTitle);
        headerItem.setEnabled(false);
        headerItem.setIcon(b.i.c.b.h.c(activity.activity.getResources(), R.drawable.di_button_more, activity.activity.getTheme()));

        // Ids 1 to 5 must match MoreMenuItemListener; here order equals id, unlike the other
        // menus.
        popup_menu.a(0, 1, 1, activity.activity.getString(R.string.paylas));
        popup_menu.a(0, 2, 2, activity.activity.getString(R.string.kopyala));
        popup_menu.a(0, 3, 3, activity.activity.getString(R.string.benzerlerini_goster));

        // Proverb and idiom entries are left out when pronunciation is "1" or "2"; a null
        // pronunciation still shows them.
        if(!"1".equals(word.pronunciation) && !"2".equals(word.pronunciation)) {
            popup_menu.a(0, 4, 4, activity.activity.getString(R.string.atasozu_goster));
            popup_menu.a(0, 5, 5, activity.activity.getString(R.string.deyim_goster));
        }

        // Item clicks are routed by id to MoreMenuItemListener.
        popup.d = new MoreMenuItemListener(activity, word);

        try {
            // Failure to enable icons is ignored; the menu still opens.
            popup_menu.s_2 = true;
        } catch (Exception e) {}
        popup.a();
    }
}
