/*
 * Starts a dictionary search for a tapped word. The clicked view must be a TextView, and its text
 * goes to the fragment's applyQuery.
 */
package app.dictionary.search;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class WordClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public WordClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DictionaryFragment dictionaryFragment = fragment;
        String query = ((TextView) view).getText().toString();
        Objects.requireNonNull(dictionaryFragment);
        dictionaryFragment.applyQuery(query);
    }
}
