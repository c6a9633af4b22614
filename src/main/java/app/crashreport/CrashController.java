/*
 * Turns an uncaught Java exception into a stored crash record and then hands the exception on.
 * register installs this object as the default handler and remembers the one it replaced.
 * uncaughtException runs handle, which copies the shared session log and custom info under their
 * locks, builds and stores the record and may send it right away. Only then does control pass to
 * the remembered handler.
 */
package app.crashreport;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import logging.Logger2;

/**
 * The Java crash handler: an uncaught exception is built into a crash record, stored, and in
 * debug mode (CrashState.enabled) uploaded at once; then the handler that was installed before
 * gets it.
 */
public final class CrashController implements Thread.UncaughtExceptionHandler
{
    public static CrashController instance;
    private final Context context;
    private final AppInfoManager info;
    private final CrashStore crashStore;
    private Thread.UncaughtExceptionHandler previous;

    public CrashController(final Context context, final AppInfoManager info, final MainThreadPoster poster, final CrashStore crashStore)
    {
        this.context = context;
        this.info = info;
        this.crashStore = crashStore;
    }

    public synchronized void register()
    {
        final Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check keeps a second register call from saving this object as its own previous
        // handler, which would make uncaughtException call itself without end.
        if (current != this)
        {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable error)
    {
        try
        {
            handle(thread, error);
        }
        catch (Throwable t)
        {
            // A failure while recording is only logged, or printed when Logger2 does not take it,
            // so the earlier handler below still gets the crash.
            if (!Logger2.logThrowable(3, t))
            {
                t.printStackTrace();
            }
        }
        if (previous != null)
        {
            previous.uncaughtException(thread, error);
        }
    }

    private void handle(final Thread thread, final Throwable error)
    {
        Logger2.log(3, "Java crash happened in thread %s", thread.getName());
        final StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        final String log;
        // The session log and the custom info are copied under their locks, so the join and the
        // record builder work on a fixed snapshot.
        synchronized (CrashRecords.records)
        {
            log = TextUtils.join("\n", CrashRecords.records);
        }
        final HashMap customInfo;
        synchronized (info)
        {
            customInfo = new HashMap(info.customInfo);
        }
        final CrashDetailBean bean = new CrashReportBuilder(context, info).buildCrashDetail(error.getClass().getName(),
                thread.getName(), System.currentTimeMillis(), info.getProcessName(), error.getMessage(), stack.toString(),
                null, null, null, log, null, null, null, customInfo);
        // The random id becomes the "id" entry of the uploaded map.
        bean.d = UUID.randomUUID().toString();
        crashStore.insert(bean);
        if (CrashState.enabled)
        {
            // With onCrash set, the upload runs on this crashing thread, so it completes before
            // the previous handler is called.
            crashStore.upload(Collections.singletonList(bean), 0L, true, false, false);
        }
    }
}
