/*
 * Non-cancelable dialog that loads a drawable through Glide when shown and, on dismiss, cancels
 * any countdown timer another caller set and may log a close event. The Glide request carries a
 * signature built from the app's versionCode and the current night-mode bits. The version key is
 * cached per package name in a static map shared by every instance, so a new version or a
 * day/night switch gets a fresh cached image.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import logging.Logger2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.coloring.list.AdLoadingCancelCallback;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.Analytics;

public final class LoadingGifDialog extends Dialog {
    /**
     * Shared across threads and instances; filled lazily by show with one key per package name and
     * never cleared.
     */
    static final ConcurrentHashMap<String, Key> VERSION_KEYS = new ConcurrentHashMap<>();

    public ImageView loadingGif;
    public final Activity activity;
    public CountDownTimer timer;
    public DismissListener listener;
    public int countdownSeconds = 5;
    public boolean userClosed = false;

    public LoadingGifDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }

        // The event is logged only when a listener is set and userClosed is false. The listener is
        // the pending unlock of the ad-loading wait.
        if (listener != null && !userClosed) {
            // Any listener set must be an AdLoadingCancelCallback; another DismissListener would
            // throw ClassCastException here.
            Activity listenerActivity = ((AdLoadingCancelCallback) listener).owner.activity;
            Analytics.logEventWithParams("pic_video_popclose", Logger2.rewardedPlacement);
        }

        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressing);
        // Back press and outside taps do not close it; only a call to dismiss does.
        setCancelable(false);
        loadingGif = findViewById(R.id.loading_gif);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, which sets loadingGif before the load below
        // targets it.
        super.show();

        RequestManager requestManager = Glide.with(activity);
        Integer resourceId = R.drawable.ic_cover_loading2;
        RequestBuilder<Drawable> requestBuilder =
                requestManager.asDrawable();
        RequestBuilder<Drawable> loadBuilder = requestBuilder.load(resourceId);

        // Signature keyed by the app version and the night mode, so the cached image follows both
        Context context = activity;
        String packageName = context.getPackageName();
        Key versionKey = VERSION_KEYS.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            // If the lookup fails, a random UUID is used instead; because it is stored below,
            // every later show in the process reuses it.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            // putIfAbsent returns the key another thread stored first, if any; the loser of a race
            // adopts that key so all callers agree.
            versionKey = VERSION_KEYS.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Masking uiMode keeps only the night bits: for example, UI_MODE_NIGHT_YES (0x20) gives
        // 32, so the signature is 32: followed by the version key's text.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        loadBuilder.apply(new RequestOptions().signature(new ObjectKey(nightMode + ":" + versionKey))).into(loadingGif);
    }

    /**
     * Empty marker type; dismiss casts it to AdLoadingCancelCallback.
     */
    public interface DismissListener {}
}
