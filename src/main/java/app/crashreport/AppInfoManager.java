/*
 * Gathers the app and device facts a crash record needs: process name, version, channel, memory,
 * free storage, device id and custom key-value pairs. create builds the single shared instance
 * from the first context it gets, and getInstance returns null until then. The memory figures are
 * snapshots taken by refresh, once in the constructor and again on each call, so the getters
 * report the last refresh, not the current state.
 */
package app.crashreport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import utils.ProcessNameProvider;

/** Facts about the app and the device that crash records carry; one per process. */
public final class AppInfoManager
{
    private static AppInfoManager instance;
    public final Context context;
    public String processName;
    public String appId;
    /** SDK names turned off for this app ("bugly" keeps the crash modules from starting). */
    public List<String> excludedSdks;
    /** Key-value pairs every crash record carries. */
    public final HashMap<String, String> customInfo = new HashMap<>();
    /** Whether launches are recorded (t_lr). */
    public boolean userInfoEnabled = true;
    public NativeCrashHandler nativeHandler;
    private long availableMemory;
    private long totalMemory;

    private AppInfoManager(final Context context)
    {
        this.context = context;
        final String name = ProcessNameProvider.getProcessName(context);
        // ProcessNameProvider may yield null; the package name then stands in as the process name.
        processName = name == null ? context.getPackageName() : name;
        refresh();
    }

    public static synchronized AppInfoManager create(final Context context)
    {
        if (instance == null)
        {
            // Later calls return this instance and ignore their context.
            instance = new AppInfoManager(context);
        }
        return instance;
    }

    public static synchronized AppInfoManager getInstance()
    {
        return instance;
    }

    public synchronized void putInfo(final String key, final String value)
    {
        customInfo.put(key, value);
    }

    public String getProcessName()
    {
        return processName;
    }

    public String getVersionName()
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed lookup of the app's own package gives the text "unknown" rather than null.
            return "unknown";
        }
    }

    /** The manifest's meta-data BUGLY_APP_CHANNEL, or null. */
    public String getChannel()
    {
        try
        {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block gives null, just as a missing key does.
            return info.metaData == null ? null : info.metaData.getString("BUGLY_APP_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    /** Takes the app's memory figures anew. */
    public synchronized void refresh()
    {
        final Runtime runtime = Runtime.getRuntime();
        totalMemory = runtime.maxMemory();
        // Heap headroom: the heap can still grow by max minus total, and free is the unused part
        // of the current heap. For example, max 256 MB, total 100 MB and free 20 MB give 176 MB.
        availableMemory = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
    }

    public synchronized long getAvailableMemory()
    {
        return availableMemory;
    }

    public synchronized long getTotalMemory()
    {
        return totalMemory;
    }

    /** Free bytes of the app's internal storage. */
    public long getDiskInfo()
    {
        return new File(context.getApplicationInfo().dataDir).getUsableSpace();
    }

    public String getDeviceId()
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
