package app.game.ui;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import net.welvivan.turkishdictionary.R;

/**
 * Wired to the add button. Clearing the boxes is only a side effect of adding the word.
 */
public final class ClearWrittenListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public ClearWrittenListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the word written in the boxes to the found words; addFoundWordView scores it, marks it
     * found and clears the boxes. The button is only enabled while selectedWord is a new match.
     */
    @Override
    public final void onClick(View v) {
        // The grid is looked up from the current rootView on each click.
        GridLayout foundWords = fragment.rootView.findViewById(R.id.found_words_container);
        fragment.addFoundWordView(fragment.selectedWord, foundWords, NewGameFragment.NONE_VALUE, false);
    }
}
