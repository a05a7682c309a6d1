package app.game.ui;

import android.os.Bundle;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class StartGameRunnable implements Runnable {
    public final GameActivity activity;
    public final int mode, level, score, hintLeft, addTimeLeft;

    public StartGameRunnable(GameActivity activity, int mode, int level, int score, int hintLeft, int addTimeLeft) {
        this.activity = activity;
        this.mode = mode;
        this.level = level;
        this.score = score;
        this.hintLeft = hintLeft;
        this.addTimeLeft = addTimeLeft;
    }

    /**
     * Shows a level fragment built from the given values, under the keys NewGameFragment.onCreate
     * reads. The fragment closes the progress dialog when its level is ready.
     */
    @Override
    public final void run() {
        Bundle arguments = new Bundle();
        arguments.putInt("difficulty", mode);
        arguments.putInt("currentLevel", level);
        arguments.putInt("previousScore", score);
        arguments.putInt("leftHintCount", hintLeft);
        arguments.putInt("leftBuyLetterCount", addTimeLeft);
        NewGameFragment fragment = new NewGameFragment();
        fragment.setArguments(arguments);
        activity.showFragment(fragment);
    }
}
