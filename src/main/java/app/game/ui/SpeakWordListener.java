package app.game.ui;

import android.view.View;

public final class SpeakWordListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public SpeakWordListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Puts the clicked keyboard letter (kept in its tag) into the first free box, as a short drag
     * does. In accessibility mode placeLetter also reads out the word written so far.
     */
    @Override
    public final void onClick(View v) {
        // The view's tag must hold the letter, or toString throws. A null target means the first
        // free box.
        fragment.placeLetter(v.getTag().toString(), null);
    }
}
