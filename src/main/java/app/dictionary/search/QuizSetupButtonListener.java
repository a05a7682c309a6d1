/*
 * Click listener that starts QuizActivitySetup, using the context field of the GameFragment passed
 * to its constructor.
 */
package app.dictionary.search;

import android.content.Intent;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class QuizSetupButtonListener implements View.OnClickListener { public final GameFragment fragment;
	public final void onClick(View view) { GameFragment gameFragment = this.fragment; Intent intent = new Intent(gameFragment.context, QuizActivitySetup.class); gameFragment.context.startActivity(intent); }
	public QuizSetupButtonListener(GameFragment fragment) { this.fragment = fragment; }
}
