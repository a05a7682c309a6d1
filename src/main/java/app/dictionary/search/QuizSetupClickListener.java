/*
 * Click listener that starts QuizActivitySetup, using the appContext field of the
 * FavoritesFragment passed to its constructor.
 */
package app.dictionary.search;

import android.content.Intent;
import android.view.View;

import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;

public final class QuizSetupClickListener implements View.OnClickListener { public final FavoritesFragment fragment;
	public final void onClick(View view) { FavoritesFragment fragment = this.fragment; Intent intent = new Intent(fragment.appContext, QuizActivitySetup.class); fragment.appContext.startActivity(intent); }
	public QuizSetupClickListener(FavoritesFragment fragment) { this.fragment = fragment; }
}
