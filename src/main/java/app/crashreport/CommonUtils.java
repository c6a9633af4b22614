/*
 * Small helpers for crash reporting: context lookup, SHA-1 hex digests, opening UTF-8 files, blank
 * checks, the clock, and named file locks shared between processes. lockFile and unlockFile work
 * as a pair through the static map, which keeps each held lock by name so it can be released
 * later; both are synchronized on the class, so the map is never changed by two threads at once.
 * Failures are logged through Logger2 at level 2 and reported as null or false rather than thrown.
 */
package app.crashreport;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import logging.Logger2;

public final class CommonUtils
{
    private static final HashMap<String, FileLock> locks = new HashMap<>();

    public static Context getApplicationContext(final Context context)
    {
        // A null context, or one without an application context, is returned unchanged.
        if (context == null || context.getApplicationContext() == null)
        {
            return context;
        }
        return context.getApplicationContext();
    }

    /** SHA-1 of the bytes in hex, or null if it cannot be computed. */
    public static String digest(final byte[] data)
    {
        try
        {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-1").digest(data))
            {
                // Each byte becomes two uppercase hex digits, so a 20-byte SHA-1 gives 40
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            Logger2.logThrowable(2, e);
            return null;
        }
    }

    /** A reader of dir/name, or null when the file is absent or cannot be opened. */
    public static BufferedReader openReader(final String dir, final String name)
    {
        final File file = new File(dir, name);
        if (!file.isFile())
        {
            return null;
        }
        try
        {
            return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            Logger2.logThrowable(2, e);
            return null;
        }
    }

    public static boolean isBlank(final String text)
    {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Takes the lock file "name" in the app's files folder, across processes; false when it is
     * held already. The system frees it if the holder dies.
     */
    public static synchronized boolean lockFile(final Context context, final String name)
    {
        // A name this process already holds is refused here, before the file is touched again.
        if (locks.containsKey(name))
        {
            return false;
        }
        try
        {
            final FileLock lock = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel().tryLock();
            // tryLock gives null when another process holds the lock.
            if (lock == null)
            {
                return false;
            }
            locks.put(name, lock);
            return true;
        }
        catch (Exception e)
        {
            Logger2.logThrowable(2, e);
            return false;
        }
    }

    public static synchronized boolean unlockFile(final Context context, final String name)
    {
        final FileLock lock = locks.remove(name);
        if (lock == null)
        {
            return false;
        }
        try
        {
            // Closing the channel releases the lock. The name is already out of the map, so even
            // if the close fails, this process no longer counts the lock as held.
            lock.channel().close();
            return true;
        }
        catch (IOException e)
        {
            Logger2.logThrowable(2, e);
            return false;
        }
    }

    public static long getNowMillis()
    {
        return System.currentTimeMillis();
    }
}
