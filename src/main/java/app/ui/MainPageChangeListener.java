/*
 * Only page selection does any work: each time the ViewPager settles on a page, it asks AdManager
 * to load an ad for the held activity. Scroll progress and scroll state changes are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import app.dialogs.AdManager;

import net.welvivan.turkishdictionary.MainActivity;

/**
 * ViewPager'da bir sayfa seçildiğinde AdManager'ı çağıran dinleyici.
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        AdManager.loadAd(activity);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
