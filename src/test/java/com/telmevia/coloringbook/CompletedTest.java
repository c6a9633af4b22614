/*
 * Exercises the Completed screen for artwork a002 under Robolectric with native graphics. setUp
 * stores a completed MyArt record with three filled regions and writes a 200×200 PNG at the art
 * path. tearDown closes ArtStore and nulls its statics and Preferences, so each test starts from
 * its own application. Each test opens the screen with open(), clicks its buttons, and uses
 * waitFor to pump the main looper while background work finishes. It then checks views, files,
 * toasts and started intents.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.telmevia.coloringbook.orm.MyArt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import app.dialog.RateUsDialog;
import art.ArtUtils;
import logging.Logger2;
import managers.ManagerHolder;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.ArtFileUtils;
import util.Preferences;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompletedTest {
    /**
     * ID keys the stored record, the picture files and the itemId extra. MEDIA is the runtime
     * permission the save tests grant or refuse.
     */
    private static final String ID = "a002";
    private static final String MEDIA = "android.permission.READ_MEDIA_IMAGES";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first application's folders; each test has an application of its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is static, so get(null) reads it without an instance, and setAccessible lets
        // reflection reach it although it is not public API.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ManagerHolder.getInstance().init(app);
        MyArt art = new MyArt();
        art.setItemId(ID);
        art.setStatus("completed");
        // These three ids are what the replay test later expects to count in
        // paintPreviewSvg.filled.
        art.setFilledIds("sea,sand,body");
        ArtStore.save(art);
        // The picture the colouring screen leaves behind.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The tests only check that files exist, are non-empty or were rewritten, so any fill
        // colour serves here.
        picture.eraseColor(0xFF2E86DE);
        try (FileOutputStream out = new FileOutputStream(ArtUtils.getArtPath(app, ID))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // Nulling the static store, cache and preferences makes the next test reopen them against
        // its own application instead of one already torn down.
        ArtStore.store.close();
        ArtStore.store = null;
        ArtStore.cache = null;
        Preferences.preferences = null;
    }

    private Completed open() {
        Intent intent = new Intent(app, Completed.class).putExtra("itemId", ID);
        // setup() runs the activity to resumed, and the itemId extra tells Completed which artwork
        // to load.
        return Robolectric.buildActivity(Completed.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 5 ms of real time so background threads progress, then advances the
        // looper clock 50 ms so posted callbacks run. That gives at most about 3 s real and 30 s
        // of looper time before the final assert fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean toasted(int res) {
        // Only the latest toast is compared, so a matching toast that a later one replaced is
        // missed. With no toast, equals(null) returns false.
        return RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    private Completed saved(boolean share) throws InterruptedException {
        // With the permission already granted the click saves straight away instead of asking.
        // Callers therefore receive an activity whose save has finished.
        shadowOf(app).grantPermissions(MEDIA);
        Completed activity = open();
        activity.findViewById(share ? R.id.share : R.id.download).performClick();
        waitFor(() -> toasted(R.string.save_sucess));
        return activity;
    }

    @Test
    public void opensAndReplaysTheArtworkThenShowsReplay() throws Exception {
        Completed activity = open();
        assertEquals(View.GONE, activity.replayButton.getVisibility());
        // The replay button stays hidden while the autoplay runs. The region count is read only
        // once the autoplay has started.
        waitFor(() -> activity.paintPreviewSvg.autoPlayController.shown >= 0);
        assertEquals(3, activity.paintPreviewSvg.filled.size());
        waitFor(() -> activity.replayButton.getVisibility() == View.VISIBLE);
        waitFor(() -> activity.findViewById(R.id.footer).getVisibility() == View.VISIBLE);

        // A second replay hides the button again until that run ends.
        activity.replayButton.performClick();
        assertEquals(View.GONE, activity.replayButton.getVisibility());
        waitFor(() -> activity.replayButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadWithPermissionSavesImageAndReplay() throws Exception {
        saved(false);
        // A save leaves the picture at the ArtFileUtils path and a non-empty source file at the
        // ArtUtils source path.
        assertTrue(new File(ArtFileUtils.getArtPath(ID)).exists());
        assertTrue(new File(ArtUtils.getSourcePath(app, ID)).length() > 0);
    }

    @Test
    public void downloadWithoutPermissionToastsDenial() throws Exception {
        Completed activity = open();
        activity.findViewById(R.id.download).performClick();
        // Without a grant the click only requests the permission. Answering with that request code
        // and -1 (PERMISSION_DENIED) reaches the denial toast, and no picture is written.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{MEDIA}, new int[]{-1});
        waitFor(() -> toasted(R.string.str_store_per_permission_denied_tips));
        assertFalse(new File(ArtFileUtils.getArtPath(ID)).exists());
    }

    @Test
    public void shareSavesThenSendsTheFile() throws Exception {
        Completed activity = saved(true);
        // Share saves first, then starts a chooser wrapping an ACTION_SEND whose stream URI ends
        // in "/a002.png".
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith("/" + ID + ".png"));
    }

    @Test
    public void rewardedAdRemovesWatermarkForTheNextSave() throws Exception {
        Completed activity = saved(false);
        assertTrue(activity.showWatermark);
        // Loading the rewarded placement and draining the looper makes the ad ready, so the
        // confirm click can show it and grant the reward.
        AdManager.load(activity, Logger2.rewardedPlacement);
        shadowOf(Looper.getMainLooper()).idle();

        activity.watermarkButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.watermarkButton.getVisibility());
        // The reward is stored per artwork under ID + "_watermark", where false means no
        // watermark.
        assertFalse(Preferences.getBoolean(app, ID + "_watermark", true));

        // The next save writes the picture again, now without the watermark.
        File picture = new File(ArtFileUtils.getArtPath(ID));
        // Resetting the modified time to 0 and clearing toasts lets the test prove a second write.
        // Only a fresh success toast ends the wait, and a rewrite gives a time above 0.
        picture.setLastModified(0);
        ShadowToast.reset();
        activity.downloadButton.performClick();
        waitFor(() -> toasted(R.string.save_sucess));
        assertFalse(activity.showWatermark);
        assertTrue(picture.lastModified() > 0);
    }

    @Test
    public void restartAsksThenResetsAndOpensPlayArea() throws Exception {
        Completed activity = open();
        activity.restartButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming deletes the stored record, starts PlayArea for the same itemId and finishes
        // this screen.
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(activity::isFinishing);

        assertNull(ArtUtils.getArt(ID));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayArea.class.getName(), next.getComponent().getClassName());
        assertEquals(ID, next.getStringExtra("itemId"));
    }

    @Test
    public void continueClosesWithResultOk() throws Exception {
        Completed activity = open();
        // The continue button finishes the screen with RESULT_OK.
        activity.findViewById(R.id.action_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void ratePromptOpensUntilRatedAndFiveStarsOpenTheStore() throws Exception {
        // The rate prompt and the store intent go through a Launcher on the default EventBus, so
        // one is built (not set up) and registered. The finally block unregisters it so the shared
        // bus keeps no activity after the test.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        EventBus.getDefault().register(launcher);
        try {
            open().findViewById(R.id.action_button).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof RateUsDialog);
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.findViewById(R.id.star_star5).performClick();
            rate.findViewById(R.id.btn_submit).performClick();
            Intent store = shadowOf(launcher).getNextStartedActivity();
            assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

            // Resetting the dialog shadow makes getLatestDialog null unless a new dialog appears.
            // Once rated, continuing closes the screen without a prompt.
            ShadowDialog.reset();
            Completed again = open();
            again.findViewById(R.id.action_button).performClick();
            waitFor(again::isFinishing);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            EventBus.getDefault().unregister(launcher);
        }
    }
}
