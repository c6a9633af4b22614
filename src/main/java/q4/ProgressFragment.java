/*
 * Builds one My Art page as a grid. An index argument of 0 selects the arts in progress and any
 * other value the completed ones, and this choice is passed to ArtListAdapter as a boolean. The
 * grid fills on creation through reload, which MyArtFragment also calls when the saved arts
 * change.
 */
package q4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coloring.list.ArtListAdapter;
import app.coloring.list.SpacingItemDecoration;
import config.AppInfo;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * One page of My Art: the grid of arts in progress (index 0) or completed (index 1).
 */
public class ProgressFragment extends Fragment {
    public ArtListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_progress, container, false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.my_art_spacing);
        // Unlike the library tab there is no fallback here, so AppInfo.columnCount must be
        // positive before this view is created.
        int itemSize = getResources().getDisplayMetrics().widthPixels / AppInfo.columnCount - 2 * spacing;
        // The arguments must be present, since the page index is read from them without a check.
        this.adapter = new ArtListAdapter(getActivity(), itemSize, getArguments().getInt("index") == 0);
        list.setLayoutManager(new GridLayoutManager(getActivity(), AppInfo.columnCount));
        list.addItemDecoration(new SpacingItemDecoration(spacing));
        list.setAdapter(this.adapter);
        reload();
        return list;
    }

    /**
     * Reads the arts of this page again from the store.
     */
    public void reload() {
        if (this.adapter != null) {
            // Reuses the adapter's delete listener to reload the list; before onCreateView there
            // is no adapter and nothing happens.
            this.adapter.refreshListener.onDeleted();
        }
    }
}
