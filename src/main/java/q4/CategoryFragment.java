/*
 * Builds one library tab as a grid, with extra_index picking the catalogue category. A category
 * named "Themes" shows, through ThemesAdapter, only the themes that have artworks; any other
 * category, or an index past the end, shows artworks through ExploreAdapter. onResume refreshes
 * the artwork grid.
 */
package q4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coloring.list.ExploreAdapter;
import app.coloring.list.SpacingItemDecoration;
import app.coloring.list.ThemesAdapter;
import config.AppInfo;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.ThemesFactory;

import java.util.ArrayList;
import java.util.List;

import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * One tab of the library: the artworks of category extra_index, or the themes for "Themes".
 */
public class CategoryFragment extends Fragment {
    public ExploreAdapter exploreAdapter;
    public ThemesAdapter themesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        // Falls back to two columns when AppInfo.columnCount is not positive, which also keeps the
        // width division below from dividing by zero.
        int columns = AppInfo.columnCount > 0 ? AppInfo.columnCount : 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.explore_spacing);
        // The cell width is the screen width per column less the spacing on both sides; for
        // example, 1080 px over 2 columns with 8 px spacing gives 540 - 16 = 524 px.
        int itemSize = getResources().getDisplayMetrics().widthPixels / columns - 2 * spacing;
        list.setLayoutManager(new GridLayoutManager(getContext(), columns));
        list.addItemDecoration(new SpacingItemDecoration(spacing));

        // Without arguments, the first category is used.
        int index = getArguments() == null ? 0 : getArguments().getInt("extra_index");
        List<AllFactory.Category> categories = AllFactory.getInstance().getCategories();
        // An index past the end leaves category null, which falls through to an empty artwork
        // grid.
        AllFactory.Category category = index < categories.size() ? categories.get(index) : null;
        if (category != null && "Themes".equals(category.getName())) {
            themesAdapter = new ThemesAdapter(requireActivity(), itemSize);
            // The adapter's events go to a ThemesFragment built around this fragment.
            themesAdapter.listener = new ThemesFragment(this);
            themesAdapter.themes.addAll(filterThemes(ThemesFactory.getInstance().getThemes()));
            list.setAdapter(themesAdapter);
        } else {
            exploreAdapter = new ExploreAdapter(requireActivity(), itemSize);
            if (category != null) {
                exploreAdapter.submitItems(category.getDatas());
            }
            list.setAdapter(exploreAdapter);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the play screen or a preview: progress and badges may have changed.
        if (exploreAdapter != null) {
            exploreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The themes that can be opened: those with artworks.
     */
    public ArrayList filterThemes(List<Themes> themes) {
        ArrayList<Themes> result = new ArrayList<>();
        for (Themes theme : themes) {
            // Drops null themes and themes whose artwork list is null or empty.
            if (theme != null && theme.getDatas() != null && !theme.getDatas().isEmpty()) {
                result.add(theme);
            }
        }
        return result;
    }
}
