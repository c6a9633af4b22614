package app.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

/** Device figures for crash records: free RAM and the shared storage's free and total bytes. */
public final class SystemInfo
{
    public static long getRamInfo(final Context context)
    {
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static long getDiskFree()
    {
        return Environment.getExternalStorageDirectory().getFreeSpace();
    }

    public static long getDiskTotal()
    {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }
}
