package app.crashreport;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Opens the crash reporter's session log (CrashRecords.records) with the start of this process. */
public final class SessionLog
{
    public static void open(final Context context)
    {
        final String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        synchronized (CrashRecords.records)
        {
            CrashRecords.records.clear();
            CrashRecords.records.add(start + " " + context.getPackageName() + " started, pid " + android.os.Process.myPid());
        }
    }
}
