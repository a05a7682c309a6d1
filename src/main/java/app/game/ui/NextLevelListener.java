package app.game.ui;

import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;

/**
 * previousScore is passed unchanged because showLevelComplete already added this level to it.
 * Adding score again would count the level twice.
 */
public final class NextLevelListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public NextLevelListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts the next level with the same difficulty, carrying over the total score (already
     * raised in showLevelComplete) and the hints and letters left.
     */
    @Override
    public final void onClick(View v) {
        ((GameActivity) fragment.context).startGameDelayed(fragment.difficulty, fragment.currentLevel + 1,
                fragment.previousScore, fragment.leftHintCount, fragment.leftBuyLetterCount);
    }
}
