package app.ui;

import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import c.a.a.a.a_2;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * Click handler for one floating menu entry; passes fixed mode 5 and the button to a_2.l with the
 * dictionary fragment.
 */
public final class FabMode5Listener implements View.OnClickListener {

    public final MainActivity activity;
    public final ExtendedFloatingActionButton fab;

    public FabMode5Listener(MainActivity activity, ExtendedFloatingActionButton fab) {
        this.activity = activity;
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        a_2.l(activity.dictionaryFragment, 5, fab);
    }
}
