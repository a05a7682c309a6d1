/*
 * Opens GameActivity when the game-start button in GameFragment is tapped.
 */
package app.dictionary.search;

import android.content.Intent;
import android.view.View;

import net.welvivan.turkishdictionary.Game.GameActivity;

public final class StartGameClick implements View.OnClickListener
{
    public final GameFragment fragment;

    public StartGameClick(GameFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        GameFragment fragment = this.fragment;
        // Needs fragment.context set, which happens in GameFragment.onViewCreated before this
        // listener is attached.
        Intent intent = new Intent(fragment.context, GameActivity.class);
        // The activity is launched from the fragment's stored context, not from the tapped view's.
        fragment.context.startActivity(intent);
    }
}
