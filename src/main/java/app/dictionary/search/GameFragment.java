/*
 * Game menu screen that inflates frag_game and gives each of its three buttons a click listener
 * holding this fragment.
 */
package app.dictionary.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.welvivan.turkishdictionary.R;

public class GameFragment extends Fragment
{
    public Context context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.frag_game, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // The context is filled before the listeners are attached because StartGameClick reads it
        // on every click; a context set from outside beforehand is kept.
        if(context == null)
            context = getContext();

        view.findViewById(R.id.start_game).setOnClickListener(new StartGameClick(this));
        view.findViewById(R.id.start_quiz).setOnClickListener(new QuizSetupButtonListener(this));
        view.findViewById(R.id.start_teach_with_notification).setOnClickListener(new InstructiveClickListener(this));
    }
}
