package app.ui;

import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import c.a.a.a.a_2;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * Click handler for one entry of the floating action menu; passes fixed mode 0 and the button
 * itself to a_2.l with the activity's dictionary fragment.
 */
public final class FabMode0Listener implements View.OnClickListener {

    public final MainActivity activity;
    public final ExtendedFloatingActionButton fab;

    public FabMode0Listener(MainActivity activity, ExtendedFloatingActionButton fab) {
        this.activity = activity;
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        a_2.l(activity.dictionaryFragment, 0, fab);
    }
}
