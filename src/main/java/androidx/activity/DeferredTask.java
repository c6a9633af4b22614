/*
 * Uses the same opcode-and-target dispatch as a Runnable: run picks one case by opcode, casts the
 * stored target and performs that case's work, which ranges from a single delegated call to longer
 * inline routines. The longer cases keep their own rules: case 2 fetches emoji font data and
 * reports the outcome through a callback under the loader's lock, case 4 dispatches lifecycle
 * pause and stop events based on counter fields, and case 6 runs the app's startup initializers in
 * a fixed sequence. Negative opcodes and opcodes of 20 and above go to the visibility tracker in
 * the default branch.
 */
package androidx.activity;

import ads.AdManager;

import android.coloring.tm.monetize.PackageUtils;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.v_2;

import background.BackgroundInit;

import com.telmevia.coloringbook.GameApp;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.events.Analysis;
import com.facebook.internal.p_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.transport.TransportManager;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.c_2$b;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import device.DeviceCheck;

import fontrequest.FetchedFont;

import graphics.CrashInitializer;
import graphics.TypefaceLoader;

import java.nio.MappedByteBuffer;

import logging.Logger2;

import managers.ManagerHolder;

import preview.dialog.PreviewDialog;

import scheduling.ScheduledJob;

import setup.AppInitializer;

import stray.kids.kpop.coloring.paint.by.number.R;

import tasks.Task;
import tasks.TaskRunner;

import tracing.Tracer;

import util.Analytics;
import util.Preferences;
import utils.SoundPlayer;
import utils.StartupTask;

public final class DeferredTask implements Runnable {
    /**
     * Cast according to opcode; a mismatch throws ClassCastException only when run executes.
     */
    public final Object target;
    public final int opcode;

    public DeferredTask(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case runs one deferred task on the target object.
        switch (this.opcode) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                f_2 executor = (f_2) this.target;
                // The stored runnable runs at most once per assignment: it is cleared after
                // running, so a second run finds null and does nothing, but if it throws, the
                // field stays set.
                Runnable runnable = executor.c;
                if (runnable != null) {
                    runnable.run();
                    executor.c = null;
                    return;
                }
                return;
            case 2:
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.target;
                // With no callback registered under the lock, nothing is fetched at all.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FetchedFont font = loader.d();
                    int resultCode = font.status;
                    if (resultCode == 2) {
                        // Waits until the lock is free before going on.
                        synchronized (loader.d) {
                        }
                    }
                    // Any status other than 0 counts as failure; a status of 2 first passes
                    // through the empty lock block and then still throws here, with the message
                    // ending in (2).
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.n_2 repo;
                    try {
                        // Trace sections open and close in pairs on every path: on success the
                        // inner and outer ends both run; if repository creation fails, the inner
                        // catch and the outer catch each close one; if the file or typeface is
                        // missing, only the outer section was open and the outer catch closes it.
                        Tracer.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        Typeface typeface = TypefaceLoader.impl.load(context, new FetchedFont[]{font}, Typeface.NORMAL);
                        MappedByteBuffer buffer = CrashInitializer.mapFile(loader.a, font.source);
                        // A null buffer and a null typeface both count as failure and reach the
                        // callback's error method through the outer catch.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Tracer.Section.begin("EmojiCompat.MetadataRepo.create");
                            repo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } catch (Throwable createError) {
                            Tracer.Section.end();
                            throw createError;
                        }
                        Tracer.Section.end();
                    } catch (Throwable buildError) {
                        Tracer.Section.end();
                        throw buildError;
                    }
                    Tracer.Section.end();
                    // The callback is read again under the lock rather than reused from the
                    // earlier check; a null callback here means the result is dropped.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // loader.b runs on both the success and failure paths, after the callback has
                    // been notified.
                    loader.b();
                } catch (Throwable error) {
                    // Every failure lands here, including the status and file checks thrown above
                    // and any Error, and is passed to the callback's error method.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(error);
                        }
                    }
                    loader.b();
                }
                return;
            case 3:
                ((Fragment) this.target).startPostponedEnterTransition();
                return;
            case 4:
                v_2 owner = (v_2) this.target;
                // A zero c sets d and dispatches ON_PAUSE; with c = 0 and b = 0 both events fire
                // in order, pause then stop, and f becomes true.
                if (owner.c == 0) {
                    owner.d = true;
                    owner.h.f(Lifecycle.Event.ON_PAUSE);
                }
                // A stop needs d to be set, so with c nonzero it fires only if an earlier run
                // already set d; with b nonzero no stop fires.
                if (owner.b == 0 && owner.d) {
                    owner.h.f(Lifecycle.Event.ON_STOP);
                    owner.f = true;
                    return;
                }
                return;
            case 5:
                com.applovin.exoplayer2.ui.b_2.b((com.applovin.exoplayer2.ui.b_2) this.target);
                return;
            case 6:
                GameApp gameApp = (GameApp) this.target;
                // The initializers run in this fixed order inside one try, so an exception in any
                // step skips every later step, including the sound, preference and analytics
                // setup, and is only printed.
                try {
                    ManagerHolder.getInstance().init(gameApp);
                    AppInitializer.init(gameApp);
                    Analysis.get().init(gameApp);
                    Context applicationContext = gameApp.getApplicationContext();
                    new StartupTask(applicationContext).execute(new Void[0]);
                    SoundPlayer soundPlayer = SoundPlayer.instance;
                    soundPlayer.context = gameApp;
                    // Loads the click sound into the shared pool at priority 1 and keeps its id on
                    // the singleton for later playback.
                    soundPlayer.clickSoundId = SoundPlayer.soundPool.load(gameApp, R.raw.click, 1);
                    Preferences.preferences = gameApp.getSharedPreferences("jesus_color_config", Context.MODE_PRIVATE);
                    // The flag is true when either check passes; checkSecondary is not called when
                    // checkPrimary already returns true.
                    PackageUtils.isTestDevice = DeviceCheck.checkPrimary() || DeviceCheck.checkSecondary();
                    Analytics.init(gameApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 7:
                PlayArea playArea = (PlayArea) this.target;
                // With isRussia set the interstitial uses the Logger2.RUSSIA id, otherwise the
                // preload id; both paths pass null as the last argument.
                if (PackageUtils.isRussia) {
                    AdManager.showInterstitial(playArea, Logger2.RUSSIA, null);
                    return;
                }
                AdManager.showInterstitial(playArea, Logger2.preloadAdId, null);
                return;
            case 8:
                PreviewDialog previewDialog = (PreviewDialog) this.target;
                try {
                    // Blocks the running thread for 100 ms before signalling; an interruption or
                    // any other exception is printed and no message is sent.
                    Thread.sleep(100);
                    Handler handler = previewDialog.resultHandler;
                    // Message code 0 goes to the dialog's handler only if one is set; otherwise
                    // the task ends silently.
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                com.facebook.internal.n_2.a_2 facebookTask = (com.facebook.internal.n_2.a_2) this.target;
                facebookTask.a();
                return;
            case 10:
                p_2.b_2 errorCallback = (p_2.b_2) this.target;
                errorCallback.onError();
                return;
            case 11:
                AppStartTrace.f((AppStartTrace) this.target);
                return;
            case 12:
                TransportManager.d((TransportManager) this.target);
                return;
            case 13:
                com.monetization.ads.banner.c_2.a((com.monetization.ads.banner.c_2) this.target);
                return;
            case 14:
                BiddingBaseManager.a((BiddingBaseManager) this.target);
                return;
            case 15:
                LoadModuleDecoratorTimeout.a((LoadOperationState) this.target);
                return;
            case 16:
                TaskRunner.runNext((Task) this.target);
                return;
            case 17:
                c_2$b.f((com.vungle.ads.c_2) this.target);
                return;
            case 18:
                BackgroundInit.start((Context) this.target);
                return;
            case 19:
                ScheduledJob.execute((ScheduledJob) this.target);
                return;
            // Negative opcodes and opcodes of 20 and above land here, so their target must be a
            // DivVisibilityActionTracker.
            default:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) this.target);
                return;
        }
    }
}
