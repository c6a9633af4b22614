/*
 * Drives the crash reporter end to end against a local ContentServer that collects uploads. setUp
 * clears the reporter's static singletons and state, registers the crash module as the only entry
 * and opens the stores that must exist before init. Each test then initialises the module and
 * crashes a thread, inserts aged crashes and runs the strategy loader, or writes compact rows
 * straight to the database. receivedCrashes decodes an upload the server got back into a list of
 * string maps so tests can read fields such as type, stack and id.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import contentserver.ContentServer;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import lc.StrategyManager;
import lc.StrategyLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    /**
     * One day in milliseconds, used to age stored crashes.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private ContentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so uploads from one test are not read in
        // another.
        server = ContentServer.start(new File(ContentServer.DEFAULT_DATA));
        context = RuntimeEnvironment.getApplication();
        // Removing the default handler and nulling the component and controller singletons makes
        // init install fresh ones rather than find the previous test's.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashComponents.instance = null;
        CrashController.instance = null;
        CrashState.enabled = true;
        // entries is static; clearing it and adding the module leaves exactly one entry.
        CrashState.entries.clear();
        CrashState.entries.add(CrashModule.getInstance());
        // the stores GameApp's crash block opens before it inits the modules
        DatabaseStore.instance = new DatabaseStore(context, CrashState.entries);
        ProcessInfoHolder.instance = new ProcessInfoHolder(context);
        StrategyManager.instance = new StrategyManager(context, CrashState.entries);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void secondInitKeepsOneCrashManagerAndHandler() {
        CrashModule.getInstance().init(context);
        CrashComponents first = CrashComponents.getInstance();
        CrashModule.getInstance().init(context);

        // The second init keeps the same components and leaves the controller installed as the
        // default handler.
        assertSame(first, CrashComponents.getInstance());
        assertSame(CrashController.instance, Thread.getDefaultUncaughtExceptionHandler());
        crashThread();
        // A single crash after two inits gives one stored record, not two.
        assertEquals(1, CrashStore.loadRecords().size());
    }

    @Test
    public void uncaughtExceptionIsStoredAndUploaded() {
        CrashModule.getInstance().init(context);
        crashThread();

        List<CrashRecord> records = CrashStore.loadRecords();
        assertEquals(1, records.size());
        // The record is marked uploaded, and the crash the server received carries the exception
        // class as type and its message inside the stack.
        assertTrue(records.get(0).uploaded);
        Map<String, String> crash = receivedCrashes(0).get(0);
        assertEquals("java.lang.IllegalStateException", crash.get("type"));
        assertTrue(crash.get("stack").contains("boom"));
    }

    @Test
    public void nextStartDropsOldCrashesAndUploadsTheRest() throws Exception {
        CrashModule.getInstance().init(context);
        CrashStore store = CrashComponents.getInstance().crashDb;
        // One crash eight days old and one an hour old (DAY / 24); the loader's run drops the old
        // one and uploads only the recent one.
        store.insert(storedCrash("old", 8 * DAY));
        store.insert(storedCrash("recent", DAY / 24));

        new StrategyLoader(StrategyManager.getInstance()).run();
        // The upload does not finish inside run(), so this polls up to 50 times at 100 ms, about 5
        // seconds, for the first upload to arrive.
        for (int i = 0; i < 50 && server.crashUploads.isEmpty(); i++) {
            Thread.sleep(100);
        }
        CountDownLatch uploadDone = new CountDownLatch(1);
        // The test waits up to 5 seconds for a task posted to MainThreadPoster to run before
        // reading the records back.
        MainThreadPoster.getInstance().post(uploadDone::countDown);
        uploadDone.await(5, TimeUnit.SECONDS);

        List<Map<String, String>> sent = receivedCrashes(0);
        assertEquals(1, sent.size());
        assertEquals("recent", sent.get(0).get("id"));
        List<CrashRecord> left = CrashStore.loadRecords();
        assertEquals(1, left.size());
        // Only one record is left, and it is marked uploaded; the old one is gone.
        assertTrue(left.get(0).uploaded);
    }

    @Test
    public void unreadableCompactRowsAreDeletedForTheirIdOnly() {
        DatabaseStore store = DatabaseStore.instance;
        // Id 7 gets one readable row, "kept", and id 8 a row whose key "a" matches one of the
        // unreadable id 7 rows inserted below.
        store.saveCompactData(7, "kept", new byte[]{1});
        store.saveCompactData(8, "a", new byte[]{2});
        // rows of id 7 whose data is no blob and cannot be read back
        SQLiteDatabase db = DatabaseStore.Companion.getHelper().getWritableDatabase();
        db.execSQL("INSERT INTO t_pf VALUES (7, 'a', 1, 5), (7, 'b', 1, 6)");

        // Reading id 7 returns only "kept" and leaves one row for that id, so both unreadable rows
        // were deleted, while id 8 still returns its own "a" row.
        assertEquals(Collections.singleton("kept"), store.queryCompactDataMap(7).keySet());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t_pf", "_id = 7"));
        assertEquals(Collections.singleton("a"), store.queryCompactDataMap(8).keySet());
    }

    private static void crashThread() {
        // The exception is uncaught, so it goes to the default handler that init installed; join
        // returns only after that handler has finished on the dying thread.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private CrashDetailBean storedCrash(String id, long age) {
        // The bean is filled from the given id and from the current time minus the given age, with
        // the process name taken from AppInfoManager.
        CrashDetailBean bean = new CrashDetailBean();
        bean.c = 1;
        bean.d = id;
        bean.h = AppInfoManager.getInstance().processName;
        bean.t = System.currentTimeMillis() - age;
        return bean;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> receivedCrashes(int upload) {
        UniPacket packet = new UniPacket();
        // Each upload is held as Base64 text without line wraps; it is decoded and parsed as a
        // response packet, whose detail entry under the key list<map<string,string>> holds the
        // encoded crash list.
        packet.decodeResponse(Base64.decode(server.crashUploads.get(upload), Base64.NO_WRAP));
        byte[] detail = packet.nestedData.get("detail").get("list<map<string,string>>");
        Object template = Collections.singletonList(Collections.singletonMap("", ""));
        return (List<Map<String, String>>) new JceInputStream(detail).read(template, 0, true);
    }
}
