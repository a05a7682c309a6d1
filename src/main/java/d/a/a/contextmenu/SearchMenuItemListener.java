/*
 * Handles picks from the speech popup built by SpeakPopupClickListener. Id 1 reads the word aloud,
 * id 2 uses the speakWithTdk helper, and id 3 reads the word followed by its whole entry as plain
 * text.
 */
package d.a.a.contextmenu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.util.AdHelper;

import app.dialogs.TextFormatter;
import app.model.Word;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;
import net.welvivan.turkishdictionary.R;

public final class SearchMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ContextMenuActivity activity;
    public final Word word;

    public SearchMenuItemListener(final ContextMenuActivity activity, final Word word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final ContextMenuActivity activity = this.activity;
        final Word word = this.word;
        switch(item.getItemId()) {
            case 1:
                activity.startSpeech(word.getText());
                break;
            case 2:
                // speakWithTdk returns an empty string on success; any other text is shown in an
                // error dialog.
                final String msg = AdHelper.speakWithTdk(activity.activity, word.getText());
                if(!"".equals(msg)) {
                    AdHelper.showDialog(activity.activity, "Hata", msg, R.drawable.ic_warning);
                }
                break;
            case 3:
                final StringBuilder sb = new StringBuilder();
                // For the word "kalem" the text becomes "kalem. " followed by the entry's plain
                // text, all passed to startSpeech in one call.
                sb.append(word.getText()).append(". ");
                TextFormatter formatter = TextFormatter.getInstance();
                sb.append(formatter.entryToPlainText(word, true));
                activity.startSpeech(sb.toString());
                break;
        }
        return true;
    }
}
