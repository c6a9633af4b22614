/*
 * Two-page pager for the in-progress and completed lists, titled from string resources under keys
 * 0 and 1. getItem creates a ProgressFragment for each index and registers it, and destroyItem
 * unregisters it and calls its onDestroy directly. instantiateItem keeps the last three fragments
 * and calls onDestroyView on the one it drops.
 */
package app.coloring.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import q4.ProgressFragment;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class ProgressPagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray<Object> registeredFragments;
    public final ArrayList recentFragments;
    public final Activity activity;
    /**
     * Keys 0 and 1 are page indexes, and the map's size is the page count.
     */
    public final LinkedHashMap titles;

    public ProgressPagerAdapter(FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.registeredFragments = new SparseArray<>();
        this.recentFragments = new ArrayList();
        this.titles = new LinkedHashMap();
        this.activity = fragmentActivity;
        this.titles.put(0, fragmentActivity.getResources().getString(R.string.tag_in_progress));
        this.titles.put(1, fragmentActivity.getResources().getString(R.string.tag_in_completed));
    }

    @Override
    @NonNull
    public final Fragment getItem(int i) {
        Fragment progressFragment = new ProgressFragment();
        Bundle bundle = new Bundle();
        // The index is stored under "index", a different key from the one the category pages use.
        bundle.putInt("index", i);
        progressFragment.setArguments(bundle);
        this.registeredFragments.append(i, progressFragment);
        return progressFragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        // Only a registered fragment is unregistered, and its onDestroy is also called here after
        // the base class has removed the page.
        if (this.registeredFragments.get(i) != null) {
            Object registered = this.registeredFragments.get(i);
            if (registered instanceof ProgressFragment) {
               ((ProgressFragment) registered).onDestroy();
            }
            this.registeredFragments.remove(i);
        }
    }

    @Override
    public final int getCount() {
        return this.titles.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Returns the registry slot, not the page key. While both pages are registered the two
        // agree, but with only page 1 registered it sits at slot 0; an unregistered fragment gives
        // -1.
        return this.registeredFragments.indexOfValue(obj);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Unlike the category titles, no size span is added here; an index other than 0 or 1 gives
        // the text " null ".
        return new SpannableStringBuilder(" " + ((String) this.titles.get(i)) + " ");
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // Before a fourth fragment is added, the oldest is dropped and its onDestroyView is called
        // directly.
        if (this.recentFragments.size() >= 3) {
            ((Fragment) this.recentFragments.remove(0)).onDestroyView();
        }
        this.recentFragments.add(fragment);
        return fragment;
    }
}
