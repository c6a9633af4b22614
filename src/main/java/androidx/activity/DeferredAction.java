/*
 * Pairs a target object with an integer opcode so one Runnable class can carry many different
 * deferred calls: run switches on the opcode, casts the target to the type that case expects and
 * makes a single call on it. The pairing fixed at construction decides the cast, so a target of
 * the wrong type for its opcode fails with ClassCastException only when run executes, not when the
 * object is built. Opcodes 7 and 8 wrap their work in CrashGuard, so a blocked class is skipped
 * and a failing one is reported instead of thrown to the caller.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.n1_2;

import callbacks.Callback;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import crash.CrashGuard;

import filtering.ViewFilter;

import java.util.Iterator;

import jobs.PendingJob;

import scanning.ViewListener;
import scanning.ViewScanner;
import scanning.ViewTree;

import tasks.Operation;
import tasks.OperationRunner;
import tasks.Task;
import tasks.TaskRunner;

import ui.RefreshTask;

import windows.RootViews;

public final class DeferredAction implements Runnable {
    /**
     * Object the chosen case casts and acts on; no case checks it for null before casting.
     */
    public final Object target;
    /**
     * Selects the switch case in run and stays fixed for the life of the object.
     */
    public final int opcode;

    public DeferredAction(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case runs one deferred task on the target object.
        switch (this.opcode) {
            case 0:
                i_2.a((i_2) this.target);
                return;
            case 1:
                ((n1_2) this.target).c(false);
                return;
            case 2:
                ((androidx.emoji2.text.l_2.b_2) this.target).c();
                return;
            case 3:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            case 4:
                MessagingServiceImpl.b((AppLovinCommunicatorMessage) this.target);
                return;
            case 5:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) this.target);
                return;
            case 6:
                ((RefreshTask) this.target).this$0.refresh();
                return;
            case 7:
                com.facebook.appevents.n_2 reason = (com.facebook.appevents.n_2) this.target;
                // When CrashGuard reports the class as blocked, the call is skipped silently;
                // otherwise any Throwable from the call goes to CrashGuard.handle instead of
                // propagating.
                if (!CrashGuard.isBlocked(com.facebook.appevents.h_2.class)) {
                    try {
                        com.facebook.appevents.h_2.d(reason);
                        return;
                    } catch (Throwable error) {
                        CrashGuard.handle(com.facebook.appevents.h_2.class, error);
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                ViewScanner scanner = (ViewScanner) this.target;
                if (!CrashGuard.isBlocked(ViewScanner.class)) {
                    try {
                        try {
                            // Root and activity both come from activityRef, read twice through
                            // get; if either is null the scan ends without touching any view.
                            View root = RootViews.find(scanner.activityRef.get());
                            Activity activity = scanner.activityRef.get();
                            if (root != null && activity != null) {
                                Iterator<View> iterator = ViewTree.collectViews(root).iterator();
                                while (iterator.hasNext()) {
                                    View next = iterator.next();
                                    if (!ViewFilter.shouldSkip(next)) {
                                        String text = ViewTree.textOf(next);
                                        // Only views whose text is 1 to 300 characters long get a
                                        // listener: an empty label or a 301-character block is
                                        // skipped, while text of exactly 300 characters is
                                        // attached.
                                        if (text.length() > 0 && text.length() <= 300) {
                                            String localClassName = activity.getLocalClassName();
                                            ViewListener.Registrar.attach(next, root, localClassName);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } catch (Throwable error) {
                        CrashGuard.handle(ViewScanner.class, error);
                        return;
                    }
                } else {
                    return;
                }
            case 9:
                AppStartTrace.d((AppStartTrace) this.target);
                return;
            case 10:
                com.monetization.ads.banner.c_2.e((com.monetization.ads.banner.c_2) this.target);
                return;
            case 11:
                ((Callback) this.target).invoke();
                return;
            case 12:
                LoadOperationState.a((LoadOperationState) this.target);
                return;
            case 13:
                ShowOperationState.c((ShowOperationState) this.target);
                return;
            case 14:
                TaskRunner.runPending((Task) this.target);
                return;
            case 15:
                OperationRunner.runPending((Operation) this.target);
                return;
            // Any opcode outside 0 to 15, such as 16 or -1, falls through to here, so the target
            // must then be a PendingJob.
            default:
                PendingJob.execute((PendingJob) this.target);
                return;
        }
    }
}
