/*
 * Shows history type 2 as a popup menu anchored to the history button, one item per entry titled
 * with its text; MenuItemSelectListener then reruns the chosen entry.
 */
package app.dictionary.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import java.util.ArrayList;

import app.model.Question;

public final class WordListPopupClick implements View.OnClickListener
{
    public final OppositeSynonymsFragment fragment;
    public final ImageButton button;

    public WordListPopupClick(OppositeSynonymsFragment fragment, ImageButton button)
    {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View v)
    {
        ArrayList<Question> history = fragment.dbHelper.getHistory(2);
        // With no stored history the tap does nothing, so no empty menu opens.
        if(history.size() >= 1)
        {
            PopupMenu menu = new PopupMenu(fragment.context, button);
            for(Question entry : history)
                menu.getMenu().add(entry.text);

            menu.setOnMenuItemClickListener(new MenuItemSelectListener(fragment));
            menu.show();
        }
    }
}
