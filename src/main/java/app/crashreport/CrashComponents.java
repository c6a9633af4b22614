/*
 * Wires together the crash-reporting objects for one context. It resolves the application context,
 * builds a CrashStore and a CrashReportCore over a shared AppInfoManager, and then obtains the
 * process-wide NativeCrashHandler and CrashController, creating each only if none exists yet. The
 * constructor never assigns the static instance field; getInstance only returns whatever that
 * field holds, so it may be null.
 */
package app.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class CrashComponents
{
    public static CrashComponents instance;
    public static int crashModuleId;
    public final Context context;
    public final CrashStore crashDb;
    public final CrashController crashController;
    public final NativeCrashHandler nativeHandler;
    public final CrashReportCore reporter;

    public CrashComponents(final Context context, final MainThreadPoster mainThreadPoster)
    {
        // A static field, so every construction rewrites it with the same value.
        crashModuleId = 1004;
        this.context = CommonUtils.getApplicationContext(context);
        final CrashModule crashModule = CrashModule.getInstance();
        final ProcessInfoHolder processInfoHolder;
        // Reads the shared holder under its class lock so this thread sees the value some other
        // thread published.
        synchronized (ProcessInfoHolder.class)
        {
            processInfoHolder = ProcessInfoHolder.instance;
        }
        DatabaseStore.getInstance();
        crashDb = new CrashStore(this.context, processInfoHolder, crashModule);
        final AppInfoManager coreInfo = AppInfoManager.create(this.context);
        reporter = new CrashReportCore(this.context, coreInfo, crashModule, crashDb);
        final NativeCrashHandler handler;
        // The handler is created at most once under the class lock, so later constructions reuse
        // it and their arguments are ignored.
        synchronized (NativeCrashHandler.class)
        {
            if (NativeCrashHandler.j == null)
            {
                NativeCrashHandler.j = new NativeCrashHandler(this.context, coreInfo, crashDb, mainThreadPoster);
            }
            handler = NativeCrashHandler.j;
        }
        nativeHandler = handler;
        // Links the handler back into coreInfo so code holding only coreInfo can reach it.
        coreInfo.nativeHandler = nativeHandler;
        // Like the handler, an existing controller is reused, so these arguments only matter for
        // the first construction.
        if (CrashController.instance == null)
        {
            CrashController.instance = new CrashController(this.context, coreInfo, mainThreadPoster, crashDb);
        }
        crashController = CrashController.instance;
    }

    public static synchronized CrashComponents getInstance()
    {
        return instance;
    }
}
