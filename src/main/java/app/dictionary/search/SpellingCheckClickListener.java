/*
 * Starts a new SpellingMistakesTask on each click, with the fragment's context and its
 * spelling_mistakes_panel view, run with no parameters. rootView must already be set.
 */
package app.dictionary.search;

import android.view.View;
import android.view.ViewGroup;

import net.welvivan.turkishdictionary.R;

public final class SpellingCheckClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;

    public SpellingCheckClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DictionaryFragment fragment = this.fragment;

        new DictionaryFragment.SpellingMistakesTask(fragment.context, (ViewGroup) fragment.rootView.findViewById(R.id.spelling_mistakes_panel))
                .execute(new Void[0]);
    }
}
