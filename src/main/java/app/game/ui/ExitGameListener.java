package app.game.ui;

import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class ExitGameListener implements View.OnClickListener {
    public final GameActivity activity;

    public ExitGameListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the game screen.
     */
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
