package app.ui;

import com.google.android.material.tabs.TabLayout;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * TabLayout sekme değişikliğinde sekme başlığını gizleyen ve gösteren dinleyici.
 */
public class TabSelectedListener implements TabLayout.d_2 {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g tab) {
    }

    /**
     * Clears the title of the tab being left, so only the selected tab shows text.
     */
    @Override
    public void b(TabLayout.g tab) {
        tab.d("");
    }

    @Override
    public void c(TabLayout.g tab) {
        // Restores the title from tabTitles by the tab's index; tabTitles must hold an entry for
        // every tab.
        tab.d(activity.tabTitles[tab.d]);
    }
}
