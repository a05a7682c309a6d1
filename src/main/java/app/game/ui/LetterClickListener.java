package app.game.ui;

import android.view.View;

public final class LetterClickListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public LetterClickListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Takes a placed letter out of its box; the click counterpart of LetterRemoveListener.
     */
    @Override
    public final void onClick(View v) {
        // The clicked view itself is passed on, so this belongs on letter views placed in boxes.
        fragment.removeLetterFromTarget(v);
    }
}
