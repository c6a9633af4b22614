/*
 * Shows the library as a pager with one page per catalogue category, filled from AllFactory when
 * the view is created. When a new catalogue is announced, onDataResponse replaces the adapter's
 * category list and has the pages that are already open refresh.
 */
package q4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.coloring.list.CategoryPagerAdapter;

import com.telmevia.coloringbook.item.AllFactory;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Page 0 of the main pager: the library, one tab per catalogue category.
 */
public class ExploreFragment extends PagerAdapterItem {
    public CategoryPagerAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        ViewPager pager = view.findViewById(R.id.explore_pager);
        categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager(), requireActivity());
        categoryAdapter.categories.addAll(AllFactory.getInstance().getCategories());
        pager.setAdapter(categoryAdapter);
        return view;
    }

    /**
     * The catalogue was (re)loaded: the tabs and every open page take the new data.
     */
    @Override
    public void onDataResponse(int cmd) {
        // A response that arrives before onCreateView has nothing to update; the view reads the
        // categories when it is built.
        if (categoryAdapter == null) {
            return;
        }
        categoryAdapter.categories.clear();
        categoryAdapter.categories.addAll(AllFactory.getInstance().getCategories());
        categoryAdapter.notifyDataSetChanged();
        // Pages that were already created are refreshed separately from the change to the tab
        // list.
        categoryAdapter.refreshFragments();
    }
}
