package app.game.ui;

import android.view.View;

/**
 * Unlike the add button, this adds no word and only empties the boxes.
 */
public final class ResetBoardListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public ResetBoardListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the letters written into the free boxes.
     */
    @Override
    public final void onClick(View v) {
        fragment.resetDropTargets();
    }
}
