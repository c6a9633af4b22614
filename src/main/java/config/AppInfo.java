package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the running app, filled in at start. One name: isSupported -> isOnline.
 */
public final class AppInfo {
    public static Context context;
    public static int sdkInt;
    public static int versionCode;
    public static int cornerRadius;
    public static boolean debugBuild;
    public static int columnCount = 2;
    /** True while the app itself (not a picture) is being shared. */
    public static boolean appShare;

    /** Whether a network is connected; the replay and remote files need one. */
    public static boolean isOnline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
