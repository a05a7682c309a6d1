package app.listeners;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose page list and titles are filled by callers through the public lists.
 */
public class TabPagerAdapter extends b.l.b.y {
    public final List<Fragment> fragments;
    public final List<String> titles;

    public TabPagerAdapter(b.l.b.r fm) {
        super(fm, 1);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    public Fragment f(int position) {
        return this.fragments.get(position);
    }

    @Override
    public void d(Parcelable state, ClassLoader loader) {
        try {
            super.d(state, loader);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
