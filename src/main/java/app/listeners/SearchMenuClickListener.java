/*
 * Opens a web page about a word in the browser, chosen from a popup menu. Menu ids 1, 2 and 3 each
 * start an ACTION_VIEW intent for a different site, with the word's text appended to a fixed
 * search or page address.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.model.Word;

public final class SearchMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FavoriteListAdapter presenter;
    public final Word word;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        FavoriteListAdapter presenter = this.presenter;
        Word word = this.word;
        switch (item.getItemId()) {
            case 1:
                presenter.context.startActivity(
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://sozluk.gov.tr/?kelime=" + word.getText())
                    )
                );

                break;
            case 2:
                presenter.context.startActivity(
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://tr.wiktionary.org/wiki/" + word.getText())
                    )
                );

                break;
            case 3:
                presenter.context.startActivity(
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://google.com.tr/search?q=" + word.getText())
                    )
                );
                break;
        }

        // True is returned for every id, so the click counts as handled even when no case matches
        // and nothing is opened.
        return true;
    }
    
    public SearchMenuClickListener(FavoriteListAdapter presenter, Word word) {
        this.presenter = presenter;
        this.word = word;
    }
}
