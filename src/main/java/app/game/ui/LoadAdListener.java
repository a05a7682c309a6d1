package app.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dialogs.AdLoadListener;

public final class LoadAdListener implements View.OnClickListener {
    public final NewGameFragment fragment;
    public final Dialog dialog;

    public LoadAdListener(NewGameFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Loads a rewarded video; AdLoadListener shows it once loaded, and GameAdCallback grants the
     * reward and closes the dialog.
     */
    @Override
    public final void onClick(View v) {
        // Placeholder ad unit, like the one in AdManager.
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        // The cast requires the fragment's context to be an Activity, which RewardedAd.load and
        // AdLoadListener both get.
        Activity activity = (Activity) fragment.context;
        // Each click starts a new load request.
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                new AdLoadListener(new GameAdCallback(fragment, dialog), activity));
    }
}
