/*
 * Pager adapter that creates one CategoryFragment per category index and keeps two views of the
 * live pages. registeredFragments is keyed by page index, filled in getItem and emptied in
 * destroyItem; recentFragments holds the last three fragments returned by instantiateItem. The
 * page count is the size of the categories list, which this class never fills itself.
 * refreshFragments uses both collections to push fresh category and theme data into existing pages
 * and redraw them. Titles come from each category's name, replaced by a resource label when the
 * name is "All" or "Themes".
 */
package app.coloring.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.ThemesFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q4.CategoryFragment;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Elements are read as AllFactory.Category in getPageTitle, and the list's size is the page
     * count.
     */
    public final ArrayList categories;
    /**
     * Maps the raw names "All" and "Themes" to the first two entries of the categories string
     * array.
     */
    public final HashMap categoryNames;
    public final Activity activity;
    /**
     * Page index to fragment, for every page made by getItem and not yet destroyed.
     */
    public final SparseArray<Object> registeredFragments;
    /**
     * At most three fragments, oldest first.
     */
    public final ArrayList recentFragments;

    public CategoryPagerAdapter(FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.registeredFragments = new SparseArray<>();
        this.recentFragments = new ArrayList();
        this.categories = new ArrayList();
        this.categoryNames = new HashMap();
        this.activity = fragmentActivity;
        // The string array needs at least two entries, or these lookups throw.
        String[] stringArray = fragmentActivity.getResources().getStringArray(R.array.categories);
        categoryNames.put("All", stringArray[0]);
        categoryNames.put("Themes", stringArray[1]);
    }

    @Override
    @NonNull
    public final Fragment getItem(int i) {
        Fragment categoryFragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // The index goes into the fragment's arguments so it survives the fragment being recreated
        // from saved state.
        bundle.putInt("extra_index", i);
        categoryFragment.setArguments(bundle);
        // If the index is already present, its entry is replaced.
        this.registeredFragments.append(i, categoryFragment);
        return categoryFragment;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        // Removed only after the base class has torn the page down, so refreshFragments skips
        // destroyed pages.
        this.registeredFragments.remove(i);
    }

    @Override
    public final int getCount() {
        return this.categories.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Returns the fragment's page key, read through its slot in the registry. A fragment that
        // was never registered gives -1.
        int slot = this.registeredFragments.indexOfValue(obj);
        // For example, a fragment stored under key 2 in slot 0 gives 2, so the pager keeps it at
        // page 2.
        return slot < 0 ? slot : this.registeredFragments.keyAt(slot);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String title;
        try {
            // Out-of-range or null entries return "None" directly, without the padding and span
            // below. For example, with two categories, i = 2 gives 2 < 3 and returns "None".
            if (this.categories.size() == 0 || this.categories.size() < i + 1 || this.categories.get(i) == null) {
                return "None";
            } else {
                // A name that has no mapping in categoryNames is shown as it is.
                title = ((AllFactory.Category) this.categories.get(i)).getName();
                if (this.categoryNames.containsKey(title)) {
                    title = (String) this.categoryNames.get(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "All";
        }
        // The span starts at index 1, so the leading space keeps normal size while the title and
        // the trailing space are drawn 1.2 times larger.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(" " + title + " ");
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        // The base class returns either an existing fragment or a new one from getItem, and either
        // way it is recorded as recent.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // Keeps the window at three: before a fourth is added, the entry at index 0 (the oldest)
        // is dropped from the list only.
        if (this.recentFragments.size() >= 3) {
            this.recentFragments.remove(0);
        }
        this.recentFragments.add(fragment);
        return fragment;
    }

    public final void refreshFragments() {
        // With no recent pages, the pager is told the data changed so it reads getCount again.
        if (this.recentFragments.size() == 0) {
            notifyDataSetChanged();
        }
        // Walks pages by their index key, not their slot.
        for (int i = 0; i < this.registeredFragments.size(); i++) {
            int keyAt = this.registeredFragments.keyAt(i);
            CategoryFragment categoryFragment = (CategoryFragment) this.registeredFragments.get(keyAt);
            if (categoryFragment.exploreAdapter != null) {
                // The page key indexes the category list directly, so the list must have an entry
                // for every registered page.
                List<AllFactory.Category> categories = AllFactory.getInstance().getCategories();
                if (!categories.isEmpty()) {
                    // Every registered page gets the data of its own category (its key).
                    categoryFragment.exploreAdapter.submitItems(categories.get(keyAt).getDatas());
                }
                // Redraws even when the category list is empty.
                categoryFragment.exploreAdapter.notifyDataSetChanged();
            }
            ThemesAdapter themesAdapter = categoryFragment.themesAdapter;
            if (themesAdapter != null) {
                // The fragment filters the full theme list, and the adapter's own list is cleared
                // and refilled in place, so the same list object stays.
                ArrayList filterThemes = categoryFragment.filterThemes(ThemesFactory.getInstance().getThemes());
                themesAdapter.themes.clear();
                themesAdapter.themes.addAll(filterThemes);
                themesAdapter.notifyDataSetChanged();
                categoryFragment.themesAdapter.notifyDataSetChanged();
            }
        }
        // A second pass redraws the explore list of each recent fragment without new data, and
        // entries that are not a CategoryFragment are skipped.
        for (int index = 0; index < this.recentFragments.size(); index++) {
            Object obj = this.recentFragments.get(index);
            if (obj instanceof CategoryFragment) {
                RecyclerView.Adapter exploreAdapter = ((CategoryFragment) obj).exploreAdapter;
                if (exploreAdapter != null) {
                    exploreAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
