/*
 * Pager that hands out its fragments from a prebuilt list and records whichever one the pager last
 * made primary in the public currentFragment field.
 */
package app.coloring.list;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import q4.PagerAdapterItem;
import q4.ExploreFragment;
import q4.ShopFragment;
import q4.MyArtFragment;

/**
 * Three fixed pages in tab order: explore, my art, shop. All three are created once in the
 * constructor.
 */
public final class ShopPagerAdapter extends FragmentPagerAdapter {
    public PagerAdapterItem currentFragment;
    public final ArrayList<PagerAdapterItem> fragments = new ArrayList<>();

    public ShopPagerAdapter(FragmentManager manager) {
        super(manager);
        this.fragments.clear();
        this.fragments.add(new ExploreFragment());
        this.fragments.add(new MyArtFragment());
        this.fragments.add(new ShopFragment());
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final PagerAdapterItem getItem(int i) {
        // Returns the same instance on every call, and the index must be 0 to 2.
        return this.fragments.get(i);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // The cast assumes every page is a PagerAdapterItem, which getItem ensures. The base class
        // still runs afterwards to update the pages' menu visibility and visible state.
        if (this.currentFragment != obj) {
            this.currentFragment = (PagerAdapterItem) obj;
        }
        super.setPrimaryItem(viewGroup, i, obj);
    }
}
