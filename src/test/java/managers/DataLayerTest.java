/*
 * Robolectric tests of the data layer that ManagerHolder.init brings up: the catalogue loaded from
 * assets and announced through EventBus, art progress kept in ArtStore, the hint balance, and
 * remote config read first from an asset and then from a fetched cache. setUp closes any ArtStore
 * left open and subscribes this test before init, and the onData handler keeps the last
 * DataResponseEvent. tearDown unregisters and nulls ArtStore's store and cache, so the next init
 * opens them afresh.
 */
package managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.coloring.listener.ConfigLoader;

import com.color.config.RequestClient;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.item.ThemesFactory;
import com.telmevia.coloringbook.orm.MyArt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import art.ArtUtils;
import config.RemoteConfig;
import contentserver.ContentServer;
import request.AdRequestListener;
import util.Analytics;
import util.ImageFileUtils;
import v4.ArtStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataResponseEvent event;

    @Subscribe
    public void onData(DataResponseEvent e) {
        event = e;
    }

    @Before
    public void setUp() {
        // A store left open by an earlier test would otherwise be reused by init instead of
        // reopened.
        if (ArtStore.store != null) {
            ArtStore.store.close();
            ArtStore.store = null;
        }
        // Registration has to come before init. catalogueLoadsAndIsAnnounced reads event right
        // after setUp without waiting, so the DataResponseEvent must be delivered during init.
        EventBus.getDefault().register(this);
        ManagerHolder.getInstance().init(app);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ArtStore.store.close();
        ArtStore.store = null;
        ArtStore.cache = null;
    }

    @Test
    public void catalogueLoadsAndIsAnnounced() {
        assertEquals(0, event.getCmd());
        assertEquals("All", AllFactory.getInstance().getCategories().get(0).getName());
        assertEquals("a001", AllFactory.getInstance().getCategories().get(0).getDatas().get(0).getItemId());
        assertEquals("t01", ThemesFactory.getInstance().getThemes().get(0).getId());
        assertEquals(10, AllFactory.getInstance().getShopItems().get(1).getAsset().getQuantity());
        // The SVG for a001 must exist at the path ArtUtils gives and hold data.
        assertTrue(ImageFileUtils.readStream(ArtUtils.getSvgPath(app, "a001")).available() > 0);
    }

    @Test
    public void progressIsFoundByItemAndStatusAndDeleted() {
        MyArt art = new MyArt();
        art.setItemId("a002");
        art.setStatus("inprogress");
        art.setFilledIds("body,tail");
        art.setPercent(40);
        ArtStore.save(art);

        MyArt found = ArtUtils.getArt("a002");
        assertEquals("body,tail", found.getFilledIds());
        assertEquals(40, found.getPercent());
        assertEquals(1, ArtUtils.findByStatus("inprogress").size());
        assertEquals(0, ArtUtils.findByStatus("completed").size());

        // Deleting goes through Analytics.deleteArt, and getArt returning null proves the stored
        // row is gone.
        Analytics.deleteArt(app, "a002");
        assertNull(ArtUtils.getArt("a002"));
    }

    @Test
    public void hintsAreUsedAndCredited() {
        assertEquals(ArtUtils.START_HINTS, ArtUtils.getUserInfo().getHint());
        // consumeHint adds its argument and returns the new balance. -1 takes START_HINTS down by
        // one, then +10 gives START_HINTS + 9, which getUserInfo must then report.
        assertEquals(ArtUtils.START_HINTS - 1, ArtUtils.consumeHint(-1));
        assertEquals(ArtUtils.START_HINTS + 9, ArtUtils.consumeHint(10));
        assertEquals(ArtUtils.START_HINTS + 9, ArtUtils.getUserInfo().getHint());
    }

    @Test
    public void configIsReadFromAssetThenFromFetchedCache() throws Exception {
        // A local ContentServer serves DEFAULT_DATA, and the finally block stops it even when an
        // assertion fails. The first ConfigLoader run reads the bundled asset (launchDuration
        // 5000).
        ContentServer server = ContentServer.start(new File(ContentServer.DEFAULT_DATA));
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
            new ConfigLoader(launcher).run();
            assertEquals(5000, RemoteConfig.getInstance().launchDuration);

            // The fetch writes config.dat in the files folder asynchronously. The loop waits up to
            // 100 × 50 ms, five seconds, and the second run must then read 3000 from that cache.
            RequestClient.b(RequestClient.d, new AdRequestListener(app));
            File cache = new File(app.getFilesDir(), "config.dat");
            for (int i = 0; i < 100 && !cache.exists(); i++) {
                Thread.sleep(50);
            }
            new ConfigLoader(launcher).run();
            assertEquals(3000, RemoteConfig.getInstance().launchDuration);
        } finally {
            server.stop();
        }
    }
}
