/*
 * Robolectric tests of the "my art" screen and of PreviewDialog's actions: continue, restart,
 * delete, download, share, and removing the watermark through a rewarded ad. setUp seeds two arts,
 * a001 in progress at 40% and a002 completed at 100%, and writes a 200 × 200 PNG as a002's
 * coloured picture. tearDown closes and nulls ArtStore so the next test reopens it. Work that
 * finishes off the main thread is awaited with waitFor, which polls while draining the main
 * looper.
 */
package q4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.orm.MyArt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import ads.AdManager;
import art.ArtUtils;
import config.AppInfo;
import logging.Logger2;
import managers.ManagerHolder;
import preview.dialog.PreviewDialog;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.ArtFileUtils;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyArtTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first application's folders; each test has an application of its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // init opens the ArtStore that save writes into, so it must run before the two save calls.
        ManagerHolder.getInstance().init(app);
        AppInfo.cornerRadius = 8; // set by GameApp
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // The permission is granted up front so code that checks READ_MEDIA_IMAGES finds it held.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        save("a001", "inprogress", 40);
        save("a002", "completed", 100);
        // the coloured picture the colouring screen leaves behind
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2040C0);
        // The picture goes to ArtUtils' art path for a002, where the download and share tests read
        // it.
        try (FileOutputStream out = new FileOutputStream(ArtUtils.getArtPath(app, "a002"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        ArtStore.store.close();
        ArtStore.store = null;
        ArtStore.cache = null;
    }

    private static void save(String itemId, String status, int percent) {
        MyArt art = new MyArt();
        art.setItemId(itemId);
        art.setStatus(status);
        art.setPercent(percent);
        art.setFilledIds("body");
        ArtStore.save(art);
    }

    /**
     * waitFor polls up to 250 times at 20 ms, about five seconds, and drains the main looper
     * between checks. The final assertTrue fails the test if the condition never became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private MyArtFragment showMyArt() {
        MyArtFragment fragment = new MyArtFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static RecyclerView page(MyArtFragment fragment, int index) {
        // Pages come from the adapter's registeredFragments by index: 0 lists in-progress art and
        // 1 completed art. A fixed 480 × 800 layout makes the RecyclerView bind its visible items.
        RecyclerView list = (RecyclerView) ((ProgressFragment) fragment.pagerAdapter.registeredFragments.get(index)).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private PreviewDialog preview(String itemId, boolean finished) {
        // The third argument says whether the art is finished. a001 is opened with false and a002
        // with true, matching the statuses seeded in setUp.
        PreviewDialog dialog = new PreviewDialog(activity, itemId, finished, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void artsAppearOnTheirPagesWithProgressAndBadge() {
        MyArtFragment fragment = showMyArt();
        RecyclerView inProgress = page(fragment, 0);
        assertEquals(1, inProgress.getChildCount());
        // The in-progress tile shows the stored percent as text, 40 becoming "40%".
        assertEquals("40%", ((TextView) inProgress.getChildAt(0).findViewById(R.id.paint_item_progress_text)).getText().toString());
        RecyclerView completed = page(fragment, 1);
        assertEquals(1, completed.getChildCount());
        assertEquals(View.VISIBLE, completed.getChildAt(0).findViewById(R.id.paint_item_progress_completed).getVisibility());
    }

    @Test
    public void continueOpensThePlayArea() {
        PreviewDialog dialog = preview("a001", false);
        click(dialog, R.id.preview_continue);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), intent.getComponent().getClassName());
        assertEquals("a001", intent.getStringExtra("itemId"));
        // Continue on an unfinished art opens PlayArea with the itemId extra and dismisses the
        // dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void restartConfirmedClearsTheArtAndOpensThePlayArea() {
        PreviewDialog dialog = preview("a001", false);
        click(dialog, R.id.preview_restart);
        // Restart asks for confirmation first. Only after confirm_ok is the stored art gone and
        // PlayArea started.
        click(ShadowDialog.getLatestDialog(), R.id.confirm_ok);
        assertNull(ArtUtils.getArt("a001"));
        assertEquals(PlayArea.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteConfirmedRemovesTheArtReloadsTheListAndCloses() throws Exception {
        MyArtFragment fragment = showMyArt();
        // Tapping a tile's image in the list is what opens the preview dialog here, rather than
        // building it directly.
        page(fragment, 0).getChildAt(0).findViewById(R.id.frg_explore_item_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.preview_delete);
        click(ShadowDialog.getLatestDialog(), R.id.confirm_ok);
        assertNull(ArtUtils.getArt("a001"));
        assertEquals(app.getString(R.string.delete_sucess), ShadowToast.getTextOfLatestToast());
        // The list reloads at once and is empty, while the dialog closes later, so its dismissal
        // is awaited.
        assertEquals(0, page(fragment, 0).getChildCount());
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void downloadReplaysThenSavesTheImageAndTheReplay() throws Exception {
        PreviewDialog dialog = preview("a002", true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(0, dialog.paintView.autoPlayController.shown);
        // On a finished art, the continue button saves instead. The save must write both the image
        // at ArtFileUtils' path and the file at ArtUtils' source path, then show save_sucess.
        click(dialog, R.id.preview_continue);
        waitFor(() -> app.getString(R.string.save_sucess).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(ArtFileUtils.getArtPath("a002")).length() > 0);
        assertTrue(new File(ArtUtils.getSourcePath(app, "a002")).length() > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSavesThenSendsAShareIntentAndReportsIt() throws Exception {
        // Earlier log entries are cleared so that only this test's "pic_share=a002" entry can
        // satisfy the final check.
        ShadowLog.clear();
        PreviewDialog dialog = preview("a002", true);
        click(dialog, R.id.preview_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser whose EXTRA_INTENT carries the ACTION_SEND share
        // intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Analysis").stream().anyMatch(log -> log.msg.equals("pic_share=a002")));
    }

    @Test
    public void aRewardedAdRemovesTheWatermarkFromTheNextSave() throws Exception {
        // The stub APIMediation marks the placement ready on a posted callback. The looper drain
        // in click runs it before the watch-video confirm tries to show the ad.
        AdManager.load(activity, Logger2.rewardedPlacement);
        PreviewDialog dialog = preview("a002", true);
        click(dialog, R.id.preview_watermark);
        click(ShadowDialog.getLatestDialog(), R.id.watch_video_confirm);
        // A completed rewarded show hides the watermark view and stores false under
        // "a002_watermark".
        assertEquals(View.GONE, dialog.watermarkView.getVisibility());
        assertFalse(util.Preferences.getBoolean(app, "a002_watermark", true));
        // the next save writes the picture again, without the watermark
        assertTrue(dialog.watermarkRemoved);
        assertFalse(dialog.watermarkVisible);
        click(dialog, R.id.preview_continue);
        waitFor(() -> !dialog.isShowing());
        assertTrue(new File(ArtFileUtils.getArtPath("a002")).exists());
    }

    @Test
    public void aRemovedWatermarkStaysRemovedAfterTheListShowsTheArtAgain() {
        // The stored false is set before the list and the dialog show a002. After 600 ms the
        // dialog must still keep the watermark hidden.
        util.Preferences.putBoolean(app, "a002_watermark", false);
        page(showMyArt(), 1);
        AdManager.load(activity, Logger2.rewardedPlacement);
        PreviewDialog dialog = preview("a002", true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.GONE, dialog.watermarkView.getVisibility());
    }
}
