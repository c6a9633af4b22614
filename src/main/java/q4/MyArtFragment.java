package q4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.coloring.list.ProgressPagerAdapter;

import stray.kids.kpop.coloring.paint.by.number.R;
import util.AppConfig;

/**
 * Page 1 of the main pager: the saved arts, in progress and completed, on two pages.
 */
public class MyArtFragment extends PagerAdapterItem {
    public ProgressPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_my_art, container, false);
        ViewPager viewPager = view.findViewById(R.id.my_art_pager);
        this.pagerAdapter = new ProgressPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(this.pagerAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfChanged();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            refreshIfChanged();
        }
    }

    /**
     * Flags 2 (completed list) and 3 (in-progress list) are set when an art was started, finished
     * or deleted; an art moves between the pages, so both reload when either is set.
     */
    public void refreshIfChanged() {
        AppConfig config = AppConfig.getInstance();
        if (this.pagerAdapter == null || !(config.takeChanged(2) | config.takeChanged(3))) {
            return;
        }
        for (int i = 0; i < this.pagerAdapter.registeredFragments.size(); i++) {
            ((ProgressFragment) this.pagerAdapter.registeredFragments.valueAt(i)).reload();
        }
    }
}
