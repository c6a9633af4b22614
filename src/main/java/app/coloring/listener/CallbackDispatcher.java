/*
 * Acts as one callback object for many unrelated listener interfaces, and each instance serves one
 * of them. Each method casts the stored target to the type its interface expects, then either acts
 * on it or forwards it to a static helper. The type field matters only where one method has
 * several meanings. For onComplete, 3 means a confirm dialog, 4 a prompt dialog, and anything else
 * a loading dialog. For then(Task), 9 means session reporting and anything else a task completion
 * source. The target must match the interface the instance is registered for.
 */
package app.coloring.listener;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.telmevia.coloringbook.Launcher;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.expression.variables.VariableController;
import com.yandex.div.evaluable.VariableProvider;

import appset.AppSetIdFetcher;
import callback.ConfirmListener;
import callback.DialogListener;
import app.dialog.ConfirmDialog;
import dialogs.ConfirmDialogDismissTask;
import dialogs.LoadingDialog;
import dialogs.PromptDialog;
import dialogs.PromptDialogDismissTask;
import dispatch.EventDispatcher;
import events.DroppedEvent;
import monetize.AdHelper;
import persistence.EventStore;
import playback.Player;
import preview.dialog.PreviewDialog;
import webkit.ReplyProxy;
import webkit.WebMessage;
import webkit.WebMessaging;

public final class CallbackDispatcher implements ConsentInformation.OnConsentInfoUpdateSuccessListener, DialogListener,
        AdHelper.Listener, Player.Callback, IUnityAdsTokenListener, EventStore.Function, Deferred.DeferredHandler,
        Continuation, OnFailureListener, SuccessContinuation, WebMessaging.MessageListener, OnSuccessListener,
        VariableProvider, EventDispatcher.Listener {
    // Selects which callback this instance serves
    public final int type;
    /**
     * The target is untyped and not checked at construction, so a mismatch shows up only as a
     * ClassCastException when the callback fires.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        switch (type) {
            case 3:
                {
                    // The confirm dialog's dismissal is posted to run 100 ms later, and its
                    // listener's onCancel then runs at once, so the listener runs before the
                    // dialog closes.
                    ConfirmDialog confirmDialog = (ConfirmDialog) target;
                    new Handler().postDelayed(new ConfirmDialogDismissTask(confirmDialog), 100L);
                    ConfirmListener listener = confirmDialog.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return;
                }
            case 4:
                {
                    PromptDialog promptDialog = (PromptDialog) target;
                    // The steps are ordered the other way from case 3 in code, but the effect is
                    // the same: onFlowCompleted runs now and the dismissal follows 100 ms later.
                    ConfirmListener listener = promptDialog.listener;
                    if (listener != null) {
                        listener.onFlowCompleted();
                    }
                    new Handler().postDelayed(new PromptDialogDismissTask(promptDialog), 100L);
                    return;
                }
            // Every other type value, including 0, is treated as a loading dialog and dismissed at
            // once.
            default:
                {
                    LoadingDialog loadingDialog = (LoadingDialog) target;
                    loadingDialog.dismiss();
                    return;
                }
        }
    }

    @Override
    public final Object apply(Object o) {
        // Reads every remaining cursor row, taking column 0 as an integer id and column 1 as text,
        // and records each row as dropped for being too old; the method always returns null.
        EventStore eventStore = (EventStore) target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordDroppedEvent(id, DroppedEvent.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public final void onResult(int result) {
        PreviewDialog previewDialog = (PreviewDialog) target;
        // -1 closes the preview. Any other result posts 6001 (only while the watermark shows) and 6002
        // (always), each after 500 ms, and skips both if the handler is null.
        if (result == -1) {
            previewDialog.dismiss();
        } else {
            if (previewDialog.watermarkVisible) {
                Handler handler = previewDialog.resultHandler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(6001, 500L);
                }
            }
            Handler handler = previewDialog.resultHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(6002, 500L);
            }
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Runs after the consent info is refreshed; the consent library loads and shows the form
        // only if it finds the form required, and form errors go to ConsentFormDismissListener.
        Launcher launcher = (Launcher) target;
        Log.w("", "requestConsentInfoUpdate success");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(launcher, new ConsentFormDismissListener());
    }

    @Override
    public final Object get(String name) {
        // Looks up a variable by name by forwarding the name together with the target.
        return ExpressionsRuntimeProvider.a((VariableController) target, name);
    }

    @Override
    public final void handle(Provider provider) {
        RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) target, provider);
    }

    @Override
    public final void onFailure(Exception e) {
        RemoteConfigManager.b((RemoteConfigManager) target, e);
    }

    @Override
    public final void onPostMessage(WebView view, WebMessage message, Uri uri, boolean isMainFrame, ReplyProxy replyProxy) {
        ((WebViewBridgeInterface) target).onHandleCallback(view, message, uri, isMainFrame, replyProxy);
    }

    @Override
    public final void onSuccess(Object o) {
        // Casts the task result to app-set id info and passes it to the fetcher together with the
        // fetcher instance itself.
        AppSetIdFetcher.onAppSetIdLoaded((AppSetIdFetcher) target, (AppSetIdInfo) o);
    }

    @Override
    public final void onUnityAdsTokenReady(String token) {
        // Forwards the ready token together with the target, cast as signal callbacks.
        UnityMediationAdapter.a((SignalCallbacks) target, token);
    }

    @Override
    public final Task then(Object o) {
        // Continuation on a Void result: the value is cast and passed along with the target.
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) target, (Void) o);
    }

    @Override
    public final Object then(Task task) {
        // Type 9 casts the target to a session reporting coordinator; every other type casts it to
        // a task completion source, and each is forwarded with the finished task.
        switch (type) {
            case 9:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) target, task);
            default:
                return Utils.a((TaskCompletionSource) target, task);
        }
    }
}
