package app.game.ui;

import android.os.Bundle;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class StartGameRunnable implements Runnable {
    public final GameActivity activity;
    public final int difficulty, level, score, hintLeft, buyLetterLeft;

    public StartGameRunnable(GameActivity activity, int difficulty, int level, int score, int hintLeft, int buyLetterLeft) {
        this.activity = activity;
        this.difficulty = difficulty;
        this.level = level;
        this.score = score;
        this.hintLeft = hintLeft;
        this.buyLetterLeft = buyLetterLeft;
    }

    /**
     * Shows a level fragment built from the given values, under the keys NewGameFragment.onCreate
     * reads. The fragment closes the progress dialog when its level is ready.
     */
    @Override
    public final void run() {
        Bundle arguments = new Bundle();
        // Key names must match what NewGameFragment.onCreate reads. A renamed key would leave that
        // value at the Bundle default.
        arguments.putInt("difficulty", difficulty);
        arguments.putInt("currentLevel", level);
        arguments.putInt("previousScore", score);
        arguments.putInt("leftHintCount", hintLeft);
        arguments.putInt("leftBuyLetterCount", buyLetterLeft);
        NewGameFragment fragment = new NewGameFragment();
        // Arguments are set before the fragment is shown, so they are in place when onCreate runs.
        fragment.setArguments(arguments);
        activity.showFragment(fragment);
    }
}
