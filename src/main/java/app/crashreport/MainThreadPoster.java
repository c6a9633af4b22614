package app.crashreport;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the crash reporter's tasks one after another on its worker thread (not the main thread,
 * despite the name).
 */
public final class MainThreadPoster
{
    private static MainThreadPoster instance;
    private final Handler handler;

    private MainThreadPoster()
    {
        final HandlerThread thread = new HandlerThread("crash-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized MainThreadPoster getInstance()
    {
        if (instance == null)
        {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    public boolean post(final Runnable task)
    {
        return post(task, 0L);
    }

    public boolean post(final Runnable task, final long delayMillis)
    {
        return handler.postDelayed(task, delayMillis);
    }
}
