package app.game.ui;

import android.app.Dialog;

import app.dialogs.AdManager;

/**
 * Reward hook for the game's rewarded video. It holds the ad dialog so it can be closed once the
 * reward is given.
 */
public final class GameAdCallback implements AdManager.AdCallback {
    public final NewGameFragment fragment;
    public final Dialog dialog;

    public GameAdCallback(NewGameFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The watched video gives one more hint (adType 1) or one more letter purchase (adType 2).
     */
    @Override
    public void onRewarded() {
        if (fragment.adType == 1) {
            fragment.leftHintCount++;
        } else if (fragment.adType == 2) {
            fragment.leftBuyLetterCount++;
        }
        // Any other adType grants nothing, but the badges are still refreshed and the dialog still
        // closes.
        fragment.updateHintBadges();
        dialog.dismiss();
    }
}
