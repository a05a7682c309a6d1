/*
 * Starts a fresh FromBooksTask on each click, giving it the fragment's context and the
 * from_books_panel view found in rootView; the task runs with no parameters.
 */
package app.dictionary.search;

import android.view.View;
import android.view.ViewGroup;

import net.welvivan.turkishdictionary.R;

public final class FromBooksClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public FromBooksClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DictionaryFragment f = this.fragment;
        new DictionaryFragment.FromBooksTask(f.context, (ViewGroup) f.rootView.findViewById(R.id.from_books_panel))
                .execute(new Void[0]);
    }
}
