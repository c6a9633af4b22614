package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logger (levels 0 info, 1 debug, 2 warn, 3 error, 5 user). Lines are written only
 * while debugEnabled is set; the return value tells whether anything was written.
 */
public class Logger2 {
    public static final String TAG = "Logger2";
    public static boolean debugEnabled = false;

    // Ad placement ids, one name per placement.
    public static String launchAdId = "launch";
    public static String russiaLaunchAdId = "launch_ru";
    public static String interstitialPlacement = "interstitial";
    public static String rewardedPlacement = "rewarded";
    /** The colouring screen's ad, loaded ahead of opening it. */
    public static String preloadAdId = "play_area";
    /** The colouring screen's ad for users flagged by the region check. */
    public static String RUSSIA = "play_area_ru";
    /** Shown on the main screen when the colouring screen returns a result: the preloaded placement. */
    public static String resultAdId = preloadAdId;
    public static String START_PLACEMENT = "complete_start";
    public static String FINISH_PLACEMENT = "complete_finish";
    public static String appOpenAdId = "app_open";
    public static String nativeAdId = "native";

    public static boolean log(int level, String format, Object... args) {
        if (!debugEnabled || format == null) {
            return false;
        }
        String message = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        Log.println(priority(level), TAG, message);
        return true;
    }

    public static boolean logThrowable(int level, Throwable throwable) {
        if (!debugEnabled || throwable == null) {
            return false;
        }
        Log.println(priority(level), TAG, Log.getStackTraceString(throwable));
        return true;
    }

    /**
     * Runs on the loader thread once RemoteConfig.config holds the loaded values.
     */
    public static void onConfigLoaded() {
        log(0, "[config] remote config loaded");
    }

    /** Runs before the mediation starts: logs the placements it will serve. */
    public static void prepareMediation() {
        log(0, "[mediation] launch=%s interstitial=%s rewarded=%s", launchAdId, interstitialPlacement, rewardedPlacement);
    }

    private static int priority(int level) {
        switch (level) {
            case 1:
                return Log.DEBUG;
            case 2:
                return Log.WARN;
            case 3:
                return Log.ERROR;
            default:
                return Log.INFO;
        }
    }
}
