/*
 * Handles a tap on an item of a word's popup menu. It first builds one plain-text block from the
 * word, its meanings and the app's share text. Item 1 shares that block through the system chooser
 * and item 2 copies it to the clipboard. Items 3 to 5 call the static searchInApp with a prefixed
 * query, and searchInApp reopens MainActivity with the query as the EXTRA_TEXT of an ACTION_SEND
 * intent. The activity and word are fixed at construction.
 */
package d.a.a.contextmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.util.AdHelper;

import common.text.StringUtils;

import app.dialogs.TextFormatter;
import app.model.Word;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

/**
 * Handles the "İşlemler" popup; ids 1 to 5 come from MorePopupClickListener, and the header id 0
 * falls through unhandled.
 */
public final class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The wrapper whose inner activity field supplies the resources, the system services and
     * startActivity for every action.
     */
    public final ContextMenuActivity activity;
    public final Word word;

    public MoreMenuItemListener(final ContextMenuActivity activity, final Word word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // shareText is built before the switch so that sharing and copying send identical text; it
        // is built even for ids that use neither.
        final ContextMenuActivity activity = this.activity;
        final Word word = this.word;
        // Paylaşılan ve kopyalanan metin: kelime, anlamları ve uygulamanın paylaşım metni
        final String shareText = word.getText() + "\n\n" + TextFormatter.getInstance().listToPlainText(word.meanings, true)
                + activity.activity.getResources().getString(R.string.share_text);
        switch(item.getItemId()) {
            case 1:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.activity.getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser title puts the word in single quotes before the suffix, so "kitap"
                // gives 'kitap' paylaş.
                activity.activity.startActivity(Intent.createChooser(sharingIntent,
                        StringUtils.startText("'").append(word.getText()).append("' paylaş").toString()));
                break;
            case 2:
                ClipboardManager clipboard = (ClipboardManager) activity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The block replaces whatever was on the primary clip, and a short message then
                // confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("Kopyala", shareText));
                AdHelper.showMessage(activity.activity, "Kelime ve anlamı kopyalandı");
                break;
            case 3:
                // The prefix picks a search mode; for "kol" the query is "benzer:kol", and
                // TurkishDictionaryDb.searchWords is shown to accept that form in its tests.
                searchInApp(activity, "benzer:" + word.getText());
                break;
            case 4:
                searchInApp(activity, "atasözü:" + word.getText());
                break;
            case 5:
                searchInApp(activity, "deyim:" + word.getText());
                break;
        }
        // Always reports the click as consumed, including for the header.
        return true;
    }

    // Uygulamayı açar; MainActivity paylaşılan metni sözlükte arar
    public static void searchInApp(final ContextMenuActivity activity, final String query) {
        // The explicit target with ACTION_SEND and text/plain delivers the query as shared text
        // rather than as a separate extra.
        Intent intent = new Intent(activity.activity, MainActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, query);
        activity.activity.startActivity(intent);
    }
}
