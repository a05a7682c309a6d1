/*
 * Shares the quote shown in the dictionary fragment as plain text through a chooser. It reads
 * three text views from the fragment's root view, joins them as quote, blank line, book, " - ",
 * writer, and appends the share_text resource.
 */
package app.dictionary.search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.welvivan.turkishdictionary.R;

public final class ShareClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public ShareClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DictionaryFragment dictionaryFragment = fragment;
        // For quote Q, book B and writer W the text is "Q\n\nB - W" followed directly by
        // share_text, with no separator added before it.
        String text = ((TextView) dictionaryFragment.rootView.findViewById(R.id.from_books_pr)).getText().toString() + "\n\n" + ((TextView) dictionaryFragment.rootView.findViewById(R.id.from_books_book)).getText().toString() + " - " + ((TextView) dictionaryFragment.rootView.findViewById(R.id.from_books_writer)).getText().toString() + dictionaryFragment.context.getResources().getString(R.string.share_text);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, dictionaryFragment.context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        dictionaryFragment.context.startActivity(Intent.createChooser(intent, "Alıntı Paylaş"));
    }
}
