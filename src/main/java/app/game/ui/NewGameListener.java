package app.game.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class NewGameListener implements View.OnClickListener {
    public final GameActivity activity;

    public NewGameListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the difficulty (1 to 3, in list order) and starts a new game with it.
     */
    @Override
    public final void onClick(View v) {
        // List order sets the difficulty. which runs 0 to 2, so Kolay starts difficulty 1 and Zor
        // difficulty 3. Keep this order in step with ScoresOpenListener.
        String[] difficulties = {"Kolay", "Orta", "Zor"};
        new AlertDialog.Builder(activity)
                .setTitle("Zorluk seçin")
                .setItems(difficulties, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new game gets its own scores row: saveScore inserts when currentScore
                        // is null.
                        activity.currentScore = null;
                        activity.startGame(which + 1);
                    }
                })
                .setNegativeButton("Vazgeç", null)
                .show();
    }
}
