/*
 * Reads every row of the scores table through the activity's database helper and turns each into a
 * ranked line. The lines are shown as a list in an alert dialog, or a prompt to start a game is
 * shown when the table is empty.
 */
package app.game.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class ScoresOpenListener implements View.OnClickListener {
    public final GameActivity activity;

    public ScoresOpenListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Lists the saved games from the scores table, best score first. Each game has one row, which
     * GameActivity.saveScore keeps at the game's total.
     */
    @Override
    public final void onClick(View v) {
        String[] difficulties = {"Kolay", "Orta", "Zor"};
        ArrayList<String> lines = new ArrayList<>();
        SQLiteDatabase db = activity.database.getReadableDatabase();
        // Rows with equal scores show the newer date first.
        Cursor cursor = db.rawQuery("SELECT score, difficulty, cr_date FROM scores ORDER BY score DESC, cr_date DESC", null);
        try {
            while (cursor.moveToNext()) {
                int difficulty = cursor.getInt(1);
                // The rank comes from the number of lines so far, so it starts at 1 and follows
                // the query order; a difficulty outside 1 to 3 is shown as its number instead of a
                // label.
                lines.add((lines.size() + 1) + ". " + cursor.getInt(0) + " puan - "
                        + (difficulty >= 1 && difficulty <= 3 ? difficulties[difficulty - 1] : "" + difficulty)
                        + " - " + cursor.getString(2));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row fails.
            cursor.close();
        }
        db.close();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Skorlarım")
                .setPositiveButton("Tamam", null);
        if (lines.size() < 1) {
            builder.setMessage("Henüz kayıtlı bir skorunuz yok. Yeni bir oyun başlatın!");
        } else {
            builder.setItems(lines.toArray(new String[0]), null);
        }
        builder.show();
    }
}
