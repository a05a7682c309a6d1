package app.game.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;
import net.welvivan.turkishdictionary.R;

public final class GiveUpListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public GiveUpListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After confirmation ends the game: the score shown (earlier levels plus this level so far)
     * is saved and the menu comes back. After a completed level the score is already saved, so
     * it returns to the menu at once.
     */
    @Override
    public final void onClick(View v) {
        final GameActivity activity = (GameActivity) fragment.context;
        // The congrats panel is the only sign checked for a completed level. When it shows, both
        // the confirmation and saveScore are skipped.
        if (fragment.rootView.findViewById(R.id.congrats_container).getVisibility() == View.VISIBLE) {
            activity.showMenu();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Oyunu bitir")
                .setMessage("Oyunu bitirmek istediğinize emin misiniz?")
                .setPositiveButton("Evet, bitir", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // previousScore holds the earlier levels and score.total() holds this
                        // level so far. For example, 120 plus 40 saves 160.
                        activity.saveScore(fragment.previousScore + fragment.score.total(), fragment.difficulty);
                        activity.showMenu();
                    }
                })
                .setNegativeButton("Hayır", null)
                .show();
    }
}
