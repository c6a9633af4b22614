package app.coloring.list;

import android.view.ViewGroup;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;

import java.util.ArrayList;

import q4.PagerAdapterItem;
import q4.ExploreFragment;
import q4.ShopFragment;
import q4.MyArtFragment;

/**
 * Three fixed pages in this order: explore, shop, my art. All three are created once in the
 * constructor.
 */
public final class ShopPagerAdapter extends e0_2 {
    public PagerAdapterItem currentFragment;
    public final ArrayList<PagerAdapterItem> fragments = new ArrayList<>();

    public ShopPagerAdapter(b0_2 manager) {
        super(manager);
        this.fragments.clear();
        this.fragments.add(new ExploreFragment());
        this.fragments.add(new ShopFragment());
        this.fragments.add(new MyArtFragment());
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // Tracks the page currently shown. The object passed in must be a PagerAdapterItem, or the
        // cast throws.
        if (this.currentFragment != obj) {
            this.currentFragment = (PagerAdapterItem) obj;
        }
        super.setPrimaryItem(viewGroup, i, obj);
    }
}
