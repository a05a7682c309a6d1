/*
 * Sets up a CoordinatorLayout screen with either a fixed top app bar or an app bar pinned to the
 * bottom that hides on scroll, chosen by the static scrollEnabled flag.
 */
package app.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public class AppBarScrollConfigurator {
    public static boolean scrollEnabled;

    /**
     * The layout-param casts require appBar, container and the extra views to be children of a
     * CoordinatorLayout, and the toolbar to be a child of an AppBarLayout. Gravity 80 below is
     * Gravity.BOTTOM.
     */
    public static void configureScrolling(AppBarLayout appBar, Toolbar toolbar, ViewGroup container, View... viewArr) {
        if (!scrollEnabled) {
            if (container != null) {
                ((CoordinatorLayout.LayoutParams) container.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(null);
            return;
        }
        // Pin the app bar to the bottom and let it hide while content scrolls
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(0);
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).gravity = 80;
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(new HideBottomViewOnScrollBehavior<AppBarLayout>());
        // Each extra view has its CoordinatorLayout behavior cleared.
        if (viewArr.length > 0) {
            for (View view : viewArr) {
                ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).setBehavior(null);
            }
        }
    }
}
