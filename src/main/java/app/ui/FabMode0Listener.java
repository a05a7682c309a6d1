package app.ui;

import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * Click handler for one entry of the floating action menu; passes fixed tab 0 and the button
 * itself to MainActivity.selectTab, which selects the tab and closes the menu.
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
        activity.selectTab(0, fab);
    }
}
