/*
 * Drives the Launcher activity under Robolectric. It covers the first-start privacy row and
 * splash, the launch ad switched by RemoteConfig, the exit dialog, the bottom tabs, the result ad
 * after returning from PlayArea, notification logging and the consent callback. freshStart nulls
 * the static Preferences and RemoteConfig before each test. start builds the activity to resumed
 * and advances the looper 600 ms. idle moves the looper clock forward, so timed splash steps run
 * without real waiting.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.coloring.tm.monetize.APIMediation;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ads.AdManager;
import app.coloring.list.ExploreAdapter;
import app.dialog.ExitDialog;
import config.RemoteConfig;
import logging.Logger2;
import q4.ExploreFragment;
import q4.MyArtFragment;
import q4.ShopFragment;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.Analytics;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void freshStart() {
        // statics outlive the application of an earlier test
        Preferences.preferences = null;
        RemoteConfig.config = null;
        APIMediation.getIns().show(null, Logger2.launchAdId, null, false);
    }

    static Launcher start(Intent intent) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        idle(600);
        // Callers see the state after 600 ms of looper time and idle further for later stages.
        return launcher;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstStartShowsPrivacyRowThenTabsAndTheNextStartSkipsTheRow() {
        Launcher launcher = start(new Intent());
        // On a first start the privacy row shows. After 8 s of looper time the main content
        // replaces the splash with three bottom items, and sp:privacy:show is stored as 1, so a
        // second start hides the row.
        assertEquals(View.VISIBLE, launcher.privacyLayout.getVisibility());
        idle(8000);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.splash_content).getVisibility());
        assertEquals(3, launcher.bottomNavigation.items.size());
        assertEquals(1, Preferences.get(launcher).getInt("sp:privacy:show", 0));

        assertEquals(View.GONE, start(new Intent()).privacyLayout.getVisibility());
    }

    @Test
    public void launchAdIsLoadedAndShownWhenRemoteConfigAsks() {
        // launchAdMode 1 asks for the launch ad. It is loaded after 100 ms, is no longer loaded 3
        // s later, and the main content is by then visible.
        RemoteConfig.getInstance().launchAdMode = 1;
        Launcher launcher = start(new Intent());
        idle(100);
        assertTrue(launcher.adLoaded);
        assertTrue(AdManager.isLoaded(Logger2.launchAdId));
        idle(3000);
        assertFalse(AdManager.isLoaded(Logger2.launchAdId));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void launchAdIsSkippedAndTheBarFillsWhenRemoteConfigDoesNotAsk() {
        // With mode 0 no ad loads. The bar is partly filled at 2.6 s, full 3 s later, and
        // launchStarted is set.
        RemoteConfig.getInstance().launchAdMode = 0;
        Launcher launcher = start(new Intent());
        idle(2600);
        assertFalse(launcher.adLoaded);
        assertTrue(launcher.progressBar.getProgress() > 0);
        assertTrue(launcher.progressBar.getProgress() < launcher.progressBar.getMax());
        idle(3000);
        assertFalse(AdManager.isLoaded(Logger2.launchAdId));
        assertEquals(launcher.progressBar.getMax(), launcher.progressBar.getProgress());
        assertTrue(launcher.launchStarted);
    }

    @Test
    public void backShowsTheExitDialog() {
        Launcher launcher = start(new Intent());
        // Back opens an ExitDialog, and its quit button finishes the activity.
        launcher.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.exit_quit).performClick();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void eachTabOpensItsPage() {
        Launcher launcher = start(new Intent());
        idle(8000);
        Class<?>[] pages = {ExploreFragment.class, MyArtFragment.class, ShopFragment.class};
        // Clicking tab i selects pager page i, whose current fragment is pages[i] and resumed.
        for (int i = 0; i < pages.length; i++) {
            launcher.bottomNavigation.getChildAt(i).performClick();
            idle(100);
            assertEquals(i, launcher.viewPager.getCurrentItem());
            assertSame(pages[i], launcher.pagerAdapter.currentFragment.getClass());
            assertTrue(launcher.pagerAdapter.currentFragment.isResumed());
        }
        // The hide-coloured switch is found on the launcher once the tabs are up, and clicking it
        // stores p_hide_colored_open as true.
        CompoundButton hideColored = launcher.findViewById(R.id.setting_hide_colored);
        hideColored.performClick();
        assertTrue(Preferences.getBoolean(launcher, "p_hide_colored_open", false));
    }

    @Test
    public void backFromColouringScreenShowsResultAdOnlyWhenRemoteConfigAsks() {
        Launcher launcher = start(new Intent());
        idle(8000);
        ViewPager pager = launcher.pagerAdapter.currentFragment.getView().findViewById(R.id.explore_pager);
        // The Explore page holds an inner pager. Its first page's fragment view is the
        // RecyclerView of artwork tiles.
        RecyclerView tiles = (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        shadowOf(launcher).getNextStartedActivityForResult(); // the start's notification permission request
        // Round 0 uses tile 0 with resultAdMode 0, round 1 uses tile 1 with mode 1. lastClickTime
        // is reset so the value left by the previous round does not apply.
        for (int mode = 0; mode <= 1; mode++) {
            RemoteConfig.getInstance().resultAdMode = mode;
            Analytics.lastClickTime = 0;
            ((ExploreAdapter.UniversalItemHolder) tiles.findViewHolderForAdapterPosition(mode)).imageView.performClick();
            // The tile click starts PlayArea for a result. The test builds that screen from the
            // intent, backs out of it, and hands its result code back to the launcher.
            Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
            PlayArea area = Robolectric.buildActivity(PlayArea.class, intent).setup().get();
            area.onBackPressed();
            assertTrue(AdManager.isLoaded(Logger2.resultAdId));
            shadowOf(launcher).receiveResult(intent, shadowOf(area).getResultCode(), null);
            // With mode 0 the result ad stays loaded. With mode 1 it is used and no longer loaded.
            assertEquals(mode == 0, AdManager.isLoaded(Logger2.resultAdId));
        }
    }

    @Test
    public void notificationStartLogsNotifyOpen() {
        start(new Intent().putExtra("src", "src_notify").putExtra("dot", "morning"));
        boolean logged = false;
        // A start with src "src_notify" and dot "morning" must log "notify_open=morning" under the
        // Analysis tag. |= keeps a match found in any entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analysis")) {
            logged |= item.msg.equals("notify_open=morning");
        }
        assertTrue(logged);
    }

    @Test
    public void consentRequestAtLaunchReachesItsSuccessCallback() {
        start(new Intent());
        boolean reached = false;
        // The consent message may come under any tag, so every log entry is searched.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reached |= item.msg.equals("requestConsentInfoUpdate success");
        }
        assertTrue(reached);
    }
}
