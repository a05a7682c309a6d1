/*
 * Runs the word game's menu screen and swaps game, score and help fragments into a frame beside
 * it. currentFragment tracks which fragment is shown; null means the menu is visible. That drives
 * both showMenu and back handling. A game starts after a progress dialog, with StartGameRunnable
 * posted 100 ms later. saveScore writes the game's score to the "scores" table: the first call
 * inserts a row, later calls update that same row through currentScore.
 */
package net.welvivan.turkishdictionary.Game;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AdHelper;

import app.dialogs.AdManager;
import app.dictionary.DictionaryDbHelper;
import app.ui.wordinstructive.CloseActivityListener;
import app.game.ui.HowToPlayOpenListener;
import app.game.ui.NewGameFragment;
import app.game.ui.NewGameListener;
import app.game.ui.ScoresOpenListener;
import app.game.ui.StartGameRunnable;
import app.model.Example;

import net.welvivan.turkishdictionary.R;

public class GameActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public ViewGroup menuLayout, frameLayout;
    /**
     * Null exactly while the menu is visible; set by showFragment and cleared by showMenu.
     */
    public Fragment currentFragment;

	public GameActivity() {
		super();
	}

	/**
	 * The score row of the running game; null until saveScore first inserts. Its id is the row id
	 * kept as text.
	 */
	public Example currentScore = null;
	public DictionaryDbHelper database;

	/**
	 * During a game, Back clicks the give-up button, so it follows the same path as giving up. Any
	 * other fragment returns to the menu, and at the menu the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (currentFragment != null) {
			if(currentFragment instanceof NewGameFragment) {
				((NewGameFragment) currentFragment).rootView.findViewById(R.id.give_up).performClick();
			}
			else{
				showMenu();
			}
		} else {
			super.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated layout uses
		// it.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		database = new DictionaryDbHelper(this);

		menuLayout = (ViewGroup) findViewById(R.id.content_menu);
		frameLayout = (ViewGroup) findViewById(R.id.content_frame);

		findViewById(R.id.button_new_game).setOnClickListener(new NewGameListener(this));

		findViewById(R.id.button_my_scores).setOnClickListener(new ScoresOpenListener(this));

		findViewById(R.id.button_how_to_play).setOnClickListener(new HowToPlayOpenListener(this));

		findViewById(R.id.button_close).setOnClickListener(new CloseActivityListener(this));

		AdManager.initialize(this);
	}

	public void showMenu() {
		if (currentFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			Fragment frag = currentFragment;
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(frag);
			// commitAllowingStateLoss does not throw when the activity state has already been
			// saved, unlike commit.
			ft.commitAllowingStateLoss();
			currentFragment = null;
		}
		menuLayout.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.GONE);
	}

	public void showFragment(Fragment fragment) {
		currentFragment = fragment;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content_frame, currentFragment);
		ft.commit();

		menuLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.VISIBLE);
	}

	public final void startGame(int difficulty) {
		// A new game starts at level 1 with score 0, 3 hints and 5 letters to buy.
		startGameDelayed(difficulty, 1, 0, 3, 5);
	}

	public void startGameDelayed(final int difficulty, final int level, final int score, final int hintLeft, final int buyLetterLeft) {
		// The progress dialog is shown first, and the game is built in a runnable posted 100 ms
		// later on this thread's looper, so the dialog can be drawn.
		AdHelper.showProgress(this, "Oyun Hazırlanıyor...");

		Handler handler = new Handler();
		handler.postDelayed(new StartGameRunnable(this, difficulty, level, score, hintLeft, buyLetterLeft), 100);
	}

	public void saveScore(int score, int difficulty) {
		// Scores below 1, for example 0, are never written.
		if(score < 1)
			return;

		if(currentScore != null){
			// The score and the difficulty are both stored as text.
			currentScore.score = "" + score;
			currentScore.difficulty = "" + difficulty;
			SQLiteDatabase db = database.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("score", currentScore.score);
			values.put("difficulty", currentScore.difficulty);
			// The row is matched by the id from the earlier insert. The database is opened and
			// closed on each call.
			db.update("scores", values, "id = ? ", new String[]{currentScore.id});
			db.close();
		}
		else{
			currentScore = new Example();
			currentScore.score = "" + score;
			currentScore.difficulty = "" + difficulty;
			SQLiteDatabase db = database.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("score", currentScore.score);
			values.put("difficulty", currentScore.difficulty);
			// insert returns the new row id, or -1 on error, which would then be kept as "-1".
			long insertedId = db.insert("scores", null, values);
			db.close();
			currentScore.id = "" + insertedId;
		}
	}
}
