/*
 * Robolectric tests of the explore library. openLibrary adds ExploreFragment to a bare
 * FragmentActivity, loads AllFactory and ThemesFactory, and calls onDataResponse(0) so the pager
 * fills with category tabs. page lays the pager and the chosen category page's RecyclerView out at
 * a fixed size, because a list binds no child views until laid out. The tests check the tab
 * titles, the tile count of each page, that the current tab survives a reload, and that tapping a
 * theme opens ThemeDetailDialog.
 */
package q4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.ThemesFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.coloring.list.CategoryPagerAdapter;
import config.AppInfo;
import stray.kids.kpop.coloring.paint.by.number.R;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreFragmentTest {

    private FragmentActivity openLibrary(ExploreFragment fragment) {
        // The test application is a plain Application, so the corner radius the app's own
        // Application sets is assigned here by hand.
        AppInfo.cornerRadius = 8;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArtStore.open(activity);
        // commitNow attaches the fragment and creates its view at once, so the pager exists before
        // onDataResponse fills it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AllFactory.getInstance().load(activity);
        ThemesFactory.getInstance().load(activity);
        fragment.onDataResponse(0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView page(ExploreFragment fragment, int index) {
        ViewPager pager = fragment.getView().findViewById(R.id.explore_pager);
        // The pager is measured and laid out at exactly 1000 × 2000 before switching, so the
        // selected page gets created and sized.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem on an index the pager already holds returns that page's
        // CategoryFragment, whose view is the RecyclerView.
        CategoryFragment page = (CategoryFragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView list = (RecyclerView) page.getView();
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void libraryListsCategoriesAsTabsAndTheirArtworksAsTiles() {
        ExploreFragment fragment = new ExploreFragment();
        openLibrary(fragment);
        CategoryPagerAdapter adapter = fragment.categoryAdapter;
        assertEquals(3, adapter.getCount());
        assertEquals("All", adapter.getPageTitle(0).toString().trim());
        assertEquals("Nature", adapter.getPageTitle(2).toString().trim());

        // Page 0 ("All") lays out four tiles and page 2 ("Nature") two. Page 1 holds the themes
        // list used by themeOpensItsArtworks.
        assertEquals(4, page(fragment, 0).getChildCount());
        assertEquals(2, page(fragment, 2).getChildCount());

        // A reload while the last tab shows, after the first page was destroyed, keeps that tab.
        ViewPager pager = fragment.getView().findViewById(R.id.explore_pager);
        fragment.onDataResponse(0);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void themeOpensItsArtworks() {
        ExploreFragment fragment = new ExploreFragment();
        openLibrary(fragment);
        RecyclerView themes = page(fragment, 1);
        assertEquals(1, themes.getAdapter().getItemCount());

        // Clicking the single theme tile must show ThemeDetailDialog, with its adapter in themes
        // mode listing one artwork.
        themes.getChildAt(0).performClick();
        ThemeDetailDialog dialog = (ThemeDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.exploreAdapter.fromThemes);
        assertEquals(1, dialog.exploreAdapter.getItemCount());
    }
}
