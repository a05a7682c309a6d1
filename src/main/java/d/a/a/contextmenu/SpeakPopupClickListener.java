package d.a.a.contextmenu;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import b.b.i.n0;

import shared.text.span.util.StringUtils;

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

    @Override
    public final void onClick(View v) {
        final ContextMenuActivity activity = this.activity;
        final View anchorView = this.anchorView;
        final Word word = this.word;

        // Unlike the other popups, focus is requested on the clicked view, while the menu still
        // anchors on anchorView.
        v.requestFocusFromTouch();
        v.requestFocus();

        final b.b.h.c_2 dialog_context = new b.b.h.c_2(activity.activity, R.style.PopupMenuWithHeader);
        n0 popup = new n0(dialog_context, anchorView);

        b.b.h.i.g popup_menu = popup.a;

        // Header text is a literal here, not a string resource.
        final SpannableString headerTitle = new SpannableString("Kelimeyi Seslendir");
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.activity.getResources().getColor(R.color.colorTextLight));
        headerTitle.setSpan(StringUtils.applySpan(headerTitle, colorSpan, 0, 0, 3), 0, headerTitle.length(), 0);

        // Id 0 is a disabled header, ignored by SearchMenuItemListener.
        b.b.h.i.i headerItem = (b.b.h.i.i) popup_menu.a(0, 0, 0, headerTitle);
        headerItem.setEnabled(false);
        headerItem.setIcon(b.i.c.b.h.c(activity.activity.getResources(), R.drawable.di_button_speak_all, activity.activity.getTheme()));

        // Ids 1 to 3 map to plain speech, TDK speech, and word plus meaning in
        // SearchMenuItemListener.
        popup_menu.a(0, 1, 0, activity.activity.getString(R.string.kelimeyi_oku));
        popup_menu.a(0, 2, 1, activity.activity.getString(R.string.kelimeyi_oku_tdk));
        popup_menu.a(0, 3, 2, activity.activity.getString(R.string.kelime_ve_anlam_n_oku));

        popup.d = new SearchMenuItemListener(activity, word);

        try {
            // Any exception while enabling icons is swallowed so the popup still appears.
            popup_menu.s_2 = true;
        } catch (Exception e) {}
        popup.a();
    }
}
