/*
 * Uses the real application class to check that starting the app has already switched the crash
 * reporter on and installed its controller as the default handler. A second initSdk call then
 * changes nothing: one module entry, the same store and handler, and a log line saying the repeat
 * is ignored.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telmevia.coloringbook.GameApp;

import logging.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameAppCrashInitTest {

    @Test
    public void startingTheAppInitialisesTheReporterOnceAndASecondInitOnlyLogs() {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        DatabaseStore store = DatabaseStore.instance;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(CrashState.active);
        assertSame(CrashController.instance, handler);

        // The test app is no debug build, so its reporter logs nothing; a debug build's would.
        Logger2.debugEnabled = true;
        // This is the second init; the first ran when the application started.
        app.initSdk();

        assertEquals(1, CrashState.entries.size());
        assertSame(store, DatabaseStore.instance);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The loop ORs over every log line, so the message may appear anywhere in the log.
            logged |= item.msg.equals("[init] initial Multi-times, ignore this.");
        }
        assertTrue(logged);
    }
}
