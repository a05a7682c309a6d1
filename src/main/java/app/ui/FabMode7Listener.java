package app.ui;

import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * Click handler for one floating menu entry; passes fixed tab 7 and the button to
 * MainActivity.selectTab, which selects the tab and closes the menu.
 */
public final class FabMode7Listener implements View.OnClickListener {

    public final MainActivity activity;
    public final ExtendedFloatingActionButton fab;

    public FabMode7Listener(MainActivity activity, ExtendedFloatingActionButton fab) {
        this.activity = activity;
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(7, fab);
    }
}
