/*
 * Tests the explore grid adapter against a real art store: how a bound tile shows progress,
 * completed, hard and ad badges, what a tap opens for free, video-locked and in-progress artworks,
 * and how the hide-coloured preference filters the submitted list. bind submits one item and
 * creates and binds a holder by hand; tapAndIdle clicks the tile image, runs the main looper and
 * returns the next started activity, or null when a dialog opened instead. setUp resets the static
 * state the adapter reads, so one test's ads, art or preferences do not carry into the next.
 */
package app.coloring.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ads.AdManager;
import app.dialog.LoadingGifDialog;
import app.dialog.WatchVideoDialog;
import art.ArtUtils;
import config.AppInfo;
import logging.Logger2;
import preview.dialog.PreviewDialog;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.Analytics;
import util.Preferences;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreAdapterTest {
    private FragmentActivity activity;
    private ExploreAdapter adapter;

    @Before
    public void setUp() {
        // cornerRadius is static and is set before the adapter is built.
        AppInfo.cornerRadius = 8;
        // lastClickTime is static; zeroing it keeps a click from an earlier test from affecting
        // this test's taps.
        Analytics.lastClickTime = 0;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArtStore.open(activity);
        ArtStore.cache.removeAll();
        // The static preferences handle is cleared so no object held from an earlier test is
        // reused.
        Preferences.preferences = null;
        // No ad is ready at the start: ready placements left by other tests are used up.
        AdManager.showRewarded(activity, Logger2.rewardedPlacement, null);
        AdManager.showInterstitial(activity, Logger2.interstitialPlacement, null);
        adapter = new ExploreAdapter(activity, 200);
    }

    @After
    public void tearDown() {
        ArtStore.cache.removeAll();
    }

    private static CommonData item(String itemId, String xtag) {
        CommonData data = new CommonData();
        data.setItemId(itemId);
        data.setXtag(xtag);
        data.setFlag("all");
        data.setTag(1);
        data.setSrc(1);
        return data;
    }

    private void saveArt(String itemId, String status, int percent) {
        MyArt art = new MyArt();
        art.setItemId(itemId);
        art.setStatus(status);
        art.setPercent(percent);
        ArtStore.save(art);
    }

    private ExploreAdapter.UniversalItemHolder bind(CommonData data) {
        adapter.submitItems(Arrays.asList(data));
        // The FrameLayout only serves as a parent; view type 1 is requested directly, which is why
        // the holder can be cast to UniversalItemHolder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(holder, 0);
        return (ExploreAdapter.UniversalItemHolder) holder;
    }

    private Intent tapAndIdle(ExploreAdapter.UniversalItemHolder holder) {
        holder.imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the previous one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tileShowsPercentOfArtInProgressAndBadgeOfFinishedArt() throws Exception {
        new File(ArtUtils.getArtPath(activity, "a001")).createNewFile();
        new File(ArtUtils.getArtPath(activity, "a002")).createNewFile();
        saveArt("a001", "inprogress", 40);
        saveArt("a002", "completed", 100);

        ExploreAdapter.UniversalItemHolder progress = bind(item("a001", ""));
        // A saved in-progress art at 40 percent shows as "40%", and the completed badge stays
        // hidden.
        assertEquals("40%", progress.progressText.getText().toString());
        assertEquals(View.GONE, progress.completedIcon.getVisibility());

        // The xtag "hard" makes the hard badge visible alongside the completed badge of this
        // finished art.
        ExploreAdapter.UniversalItemHolder done = bind(item("a002", "hard"));
        assertEquals(View.VISIBLE, done.completedIcon.getVisibility());
        assertEquals(View.VISIBLE, done.hardIcon.getVisibility());
    }

    @Test
    public void tapOnFreeArtworkOpensPlayAreaWithItsExtras() {
        // A free item with no saved art opens PlayArea at once with its id, its flag as g_flag and
        // src_normal; asserting false against a default of true proves K_FROM_THEMES is present
        // and false.
        Intent intent = tapAndIdle(bind(item("a001", "")));
        assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
        assertEquals("a001", intent.getStringExtra("itemId"));
        assertEquals("all", intent.getStringExtra("g_flag"));
        assertEquals("src_normal", intent.getStringExtra("src"));
        assertFalse(intent.getBooleanExtra("K_FROM_THEMES", true));
    }

    @Test
    public void videoArtworkUnlocksAndOpensAfterRewardedAd() {
        ExploreAdapter.UniversalItemHolder holder = bind(item("r001", "video"));
        assertEquals(View.VISIBLE, holder.adIcon.getVisibility());
        // A rewarded ad is loaded now, so confirming the watch-video dialog can show it straight
        // away.
        AdManager.load(activity, Logger2.rewardedPlacement);

        // The tap opens the watch-video dialog instead of an activity, so no intent is started
        // yet.
        assertNull(tapAndIdle(holder));
        WatchVideoDialog dialog = (WatchVideoDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.watch_video_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("r001", intent.getStringExtra("itemId"));
        assertEquals("src_ad_video", intent.getStringExtra("src"));
        // After the ad the item id is stored under sp:watch:video, and rebinding the same holder
        // then hides the ad badge.
        assertTrue(Preferences.getString(activity, "sp:watch:video").contains("r001"));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.adIcon.getVisibility());
    }

    @Test
    public void withoutReadyAdTheWaitCountsDownAndCanBeCancelled() {
        // No ad is loaded here, and setUp used up any ready one, so confirming starts the loading
        // wait instead of an ad.
        tapAndIdle(bind(item("r001", "video")));
        ((WatchVideoDialog) ShadowDialog.getLatestDialog()).listener.onConfirm();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingGifDialog loading = (LoadingGifDialog) ShadowDialog.getLatestDialog();
        // The countdown starts at 5 seconds.
        assertEquals("5", ((TextView) loading.findViewById(R.id.loading_seconds)).getText().toString());
        loading.cancel();
        // Six seconds passes the whole five-second countdown, so anything still scheduled would
        // run now; after the cancel nothing opens and no unlock is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertFalse(loading.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Preferences.getString(activity, "sp:watch:video"));
    }

    @Test
    public void tapOnArtworkInProgressOrFinishedOpensItsPreview() throws Exception {
        saveArt("a001", "inprogress", 10);
        // An artwork in progress opens a PreviewDialog on tap instead of PlayArea, so no intent is
        // started.
        assertNull(tapAndIdle(bind(item("a001", ""))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PreviewDialog && dialog.isShowing());
    }

    @Test
    public void hideColouredSwitchHidesFinishedArtworks() {
        saveArt("a002", "completed", 100);
        Preferences.putBoolean(activity, "p_hide_colored_open", true);
        // With p_hide_colored_open set, the completed a002 is dropped on submit: two items in, one
        // left, and it is a001.
        adapter.submitItems(Arrays.asList(item("a001", ""), item("a002", "")));
        assertEquals(1, adapter.getItemCount());
        assertEquals("a001", ((CommonData) adapter.items.get(0)).getItemId());
    }
}
