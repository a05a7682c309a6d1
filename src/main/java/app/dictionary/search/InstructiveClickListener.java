/*
 * Click listener that starts the WordInstructive activity, using the context stored in the
 * GameFragment it holds.
 */
package app.dictionary.search;

import android.content.Intent;
import android.view.View;

import net.welvivan.turkishdictionary.WordInstructive.WordInstructive;

public final class InstructiveClickListener implements View.OnClickListener { public final GameFragment fragment;
	public final void onClick(View view) {GameFragment gameFragment = this.fragment; Intent intent = new Intent(gameFragment.context, WordInstructive.class); gameFragment.context.startActivity(intent);}
	public InstructiveClickListener(GameFragment fragment) { this.fragment = fragment; }
}
