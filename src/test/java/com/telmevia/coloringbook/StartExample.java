package com.telmevia.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;
import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * The start as Android does it: the content server stand-in runs, GameApp comes from the
 * manifest, Launcher goes through its lifecycle, the splash runs, the privacy prompt is accepted,
 * and each tab is opened. Each screen is saved as target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample {
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new File(ContentServer.DEFAULT_DATA));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        assertEquals(GameApp.class, RuntimeEnvironment.getApplication().getClass());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        idle(600);
        // the user has not agreed yet: the splash waits with its bar full
        launcher.privacyCheck.setChecked(false);
        idle(7000);
        save(launcher, "start-1-splash");
        launcher.privacyCheck.performClick();
        idle(2000);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.main_content).getVisibility());
        String[] names = {"start-2-paint", "start-3-my-art", "start-4-settings"};
        for (int i = 0; i < names.length; i++) {
            launcher.bottomNavigation.getChildAt(i).performClick();
            // covers decode on Glide's threads in real time
            for (int wait = 0; wait < 30; wait++) {
                Thread.sleep(50);
                idle(50);
            }
            assertEquals(i, launcher.viewPager.getCurrentItem());
            save(launcher, names[i]);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void save(Launcher launcher, String name) throws Exception {
        View root = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
