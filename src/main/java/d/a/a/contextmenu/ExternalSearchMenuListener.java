/*
 * Handles picks from the external search popup built by SearchPopupClickListener. Item ids 1 to 4
 * each become a view intent that opens one of four web sites, with the word appended to that
 * site's search prefix. The header item uses id 0 and is disabled, so it never reaches this
 * listener.
 */
package d.a.a.contextmenu;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import common.text.StringUtils;

import app.model.Word;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;

public final class ExternalSearchMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ContextMenuActivity activity;
    public final Word word;

    public ExternalSearchMenuListener(final ContextMenuActivity activity, final Word word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // activity.activity is the Android activity that hosts the menu, and it is the one that
        // starts the intent.
        final ContextMenuActivity activity = this.activity;
        final Word word = this.word;
        // Any id outside 1 to 4 starts nothing but still returns true, so the click counts as
        // handled.
        switch(item.getItemId()) {
            case 1:
                // appendWord receives the base prefix and appends the word to it; each site
                // expects the term at the end of its URL.
                activity.activity.startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.appendWord(word, new StringBuilder("https://sozluk.gov.tr/?kelime="))));
                break;
            case 2:
                activity.activity.startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.appendWord(word, new StringBuilder("https://tr.wiktionary.org/wiki/"))));
                break;
            case 3:
                activity.activity.startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.appendWord(word, new StringBuilder("http://www.lugatim.com/s/"))));
                break;
            case 4:
                activity.activity.startActivity(new Intent(Intent.ACTION_VIEW, StringUtils.appendWord(word, new StringBuilder("https://google.com.tr/search?q="))));
                break;
        }
        return true;
    }
}
