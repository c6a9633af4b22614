/*
 * Checks that PlayArea opens artworks that are not bundled, fetched from a local ContentServer
 * started once for the class over DEFAULT_DATA. setUp registers the downloader service's binder
 * for bind requests so the file downloader can connect inside Robolectric, then sets up a
 * FragmentActivity to launch from. open() runs ExploreAdapter.launchPlayArea from that activity,
 * takes the started intent and builds PlayArea from it.
 */
package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.coloring.list.ExploreAdapter;
import contentserver.ContentServer;
import stray.kids.kpop.coloring.paint.by.number.R;

/** Artworks that are not bundled come from the content server stand-in when PlayArea opens. */
@RunWith(RobolectricTestRunner.class)
public class RemoteArtworkTest {
    /**
     * Shared by the whole class: started in startServer and stopped in stopServer.
     */
    static ContentServer server;
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new File(ContentServer.DEFAULT_DATA));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Android's part of the app's bind: the downloader's service is created and its binder handed back.
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        Intent bind = new Intent(app, type);
        // A bind to this component name returns the binder from onBind of a freshly created
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                Robolectric.buildService(type, bind).create().get().onBind(bind));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private PlayArea open(String itemId, boolean fromThemes) {
        ExploreAdapter adapter = new ExploreAdapter(activity, 200);
        // fromThemes is set only for the t-prefixed theme artwork.
        adapter.fromThemes = fromThemes;
        ExploreAdapter.launchPlayArea(adapter, itemId, "all", false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PlayArea.class, intent).setup().get();
    }

    @Test
    public void libraryAndThemeArtworksDownloadAndOpenAndAMissingOneCloses() {
        // one test: the downloader's service outlives the application that a further test would get
        for (String itemId : new String[]{"r001", "t001"}) {
            // r001 comes from the library and t001 from a theme. Each must end loading with
            // regions and a palette.
            PlayArea area = open(itemId, itemId.startsWith("t"));
            waitFor(() -> area.loadingView.getVisibility() == View.GONE);
            assertTrue(area.imageView.pieces.size() > 0);
            assertTrue(area.adapter.getItemCount() > 0);
        }
        // An id the server lacks shows the play_load_failed toast and finishes the screen.
        PlayArea area = open("r404", false);
        waitFor(area::isFinishing);
        assertEquals(activity.getString(R.string.play_load_failed), ShadowToast.getTextOfLatestToast());
    }

    private void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 20 ms looper time and 10 ms real sleep, so about 3 s real and 6 s
        // of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
