/*
 * Keeps a title only on the selected tab. The newly selected tab takes its text from
 * activity.tabTitles by position, the tab losing selection is blanked, and reselecting a tab
 * changes nothing.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * TabLayout sekme değişikliğinde sekme başlığını gizleyen ve gösteren dinleyici.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setText("");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tabTitles needs an entry for every tab position, or this index throws.
        tab.setText(activity.tabTitles[tab.getPosition()]);
    }
}
