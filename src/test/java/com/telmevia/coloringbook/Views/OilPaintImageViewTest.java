/*
 * Tests OilPaintImageView on its own, with no activity. Loading the bundled a002 SVG with tail and
 * fin filled reports 0 through the callback. exportArt then writes a replay file starting with the
 * GIF89a signature and posts a message to the given handler, while a truncated SVG reports -1.
 */
package com.telmevia.coloringbook.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilPaintImageViewTest {

    @Test
    public void replayIsExportedAsAnimatedGif() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OilPaintImageView view = new OilPaintImageView(app);
        // Starting at -2 makes the check fail if the callback never runs.
        int[] result = {-2};
        view.loadArt(app.getAssets().open("items/a002/art.svg"), true, "tail,fin", "", r -> result[0] = r);
        assertEquals(0, result[0]);
        List<Integer> messages = new ArrayList<>();
        // The handler records each message's what; it receives them only while the main looper is
        // drained.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        File gif = new File(app.getFilesDir(), "replay.gif");
        view.exportArt(app, handler, "a002", gif.getPath(), true);
        // Up to 500 rounds of 10 ms real sleep and a looper drain, until the first message
        // arrives.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10011, (int) messages.get(0));
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(gif)) {
            in.read(head);
        }
        // The first six bytes are the GIF89a signature of the GIF format.
        assertEquals("GIF89a", new String(head, "US-ASCII"));
    }

    @Test
    public void unreadableArtworkReportsMinusOne() {
        OilPaintImageView view = new OilPaintImageView(RuntimeEnvironment.getApplication());
        int[] result = {0};
        // Unfinished markup must make loadArt report -1.
        view.loadArt(new ByteArrayInputStream("<svg".getBytes()), true, "", "", r -> result[0] = r);
        assertEquals(-1, result[0]);
    }
}
