package app.crashreport;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The crash manager's ANR part. isHandlingAnr is set while an ANR is handled, so that a crash
 * built meanwhile is marked as caused by it.
 */
public final class CrashReportCore
{
    public final AtomicBoolean isHandlingAnr = new AtomicBoolean(false);

    public CrashReportCore(final Context context, final AppInfoManager info, final CrashModule crashModule, final CrashStore crashStore)
    {
    }
}
