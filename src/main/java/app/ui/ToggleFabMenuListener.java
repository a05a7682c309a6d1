/*
 * Opens and closes the floating menu on each click of the main button. The menu container's
 * visibility is the only record of the current state. Opening shows the container and turns the
 * button into a close button with its own icon, text and tint. Closing hides the container and
 * restores the menu icon, text and primary tint.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public final class ToggleFabMenuListener implements View.OnClickListener {

    public final MainActivity activity;
    public final ViewGroup menuContainer;
    public final ExtendedFloatingActionButton fab;

    public ToggleFabMenuListener(MainActivity activity, ViewGroup menuContainer, ExtendedFloatingActionButton fab) {
        this.activity = activity;
        this.menuContainer = menuContainer;
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        // Only GONE counts as closed. A container left INVISIBLE is treated as open, so a click
        // hides it and shows the menu look.
        if (menuContainer.getVisibility() == View.GONE) {
            menuContainer.setVisibility(View.VISIBLE);
            fab.setIconResource(R.drawable.ic_close);
            fab.setText(activity.getResources().getString(R.string.kapat));
            fab.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorBgFab)));
        } else {
            menuContainer.setVisibility(View.GONE);
            fab.setIconResource(R.drawable.di_icon_up);
            fab.setText(activity.getResources().getString(R.string.menu));
            fab.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimary)));
        }
    }
}
