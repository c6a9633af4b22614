package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telmevia.coloringbook.events.Analysis;

import java.io.File;
import java.io.InputStream;

import art.ArtUtils;
import com.telmevia.coloringbook.orm.MyArt;
import v4.ArtStore;

/**
 * Event logging through Analysis, plus the small helpers its callers reach through it.
 * One name per operation: event/logAction -> logEvent(e); eventWithValue/logValue/logItemEvent/
 * logEventWithValue/Analysis.send(e, v) -> logEvent(e, v); describe -> stackTraceOf;
 * isStorageReady -> hasStoragePermission; resetProgress/recordArtUpdate -> deleteArt.
 */
public final class Analytics {
    /** Time of the last accepted list click, shared by every list that debounces clicks. */
    public static long lastClickTime;
    public static void init(Context ctx) {
        Analysis.get().init(ctx);
    }

    public static void logEvent(String event) {
        Analysis.get().send(event);
    }

    public static void logEvent(String event, String value) {
        Analysis.get().send(event, value);
    }

    public static void logEventWithParams(String event, Object params) {
        Analysis.get().send(event, String.valueOf(params));
    }

    public static void permissionGranted(int code) {
        Analysis.get().send("permission_granted", String.valueOf(code));
    }

    public static void track(int code) {
        Analysis.get().send("track", String.valueOf(code));
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static boolean isDebugBuild(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reading shared images needs READ_MEDIA_IMAGES from API 33, before that write access to
     * external storage (granted with the install below API 23 and from API 29 on).
     */
    public static boolean hasStoragePermission(Context ctx) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Bitmap loadBitmap(Context ctx, String assetPath) {
        try (InputStream in = ctx.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forgets an artwork's progress: its records and its saved image and replay files, so that the
     * next start begins empty.
     */
    public static void deleteArt(Context ctx, String itemId) {
        MyArt art;
        while ((art = ArtUtils.getArt(itemId)) != null) {
            ArtStore.delete(art);
        }
        new File(ArtUtils.getArtPath(ctx, itemId)).delete();
        new File(ArtUtils.getSourcePath(ctx, itemId)).delete();
        new File(ArtFileUtils.getArtPath(itemId)).delete();
        new File(ArtFileUtils.getThumbPath(itemId)).delete();
    }
}
