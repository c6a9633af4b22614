/*
 * Keeps a process-wide set of classes that have failed. handle adds a class and logs the error,
 * and callers check isBlocked before running that class's guarded work. Nothing removes a class,
 * so a block lasts until the process ends.
 */
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Once a class has thrown, its guarded calls are skipped.
 */
public final class CrashGuard {
    /**
     * A synchronized set, so adds and lookups from several threads do not race.
     */
    private static final Set<Class<?>> blocked = Collections.synchronizedSet(new HashSet<>());

    public static boolean isBlocked(Class<?> type) {
        return blocked.contains(type);
    }

    public static void handle(Class<?> type, Throwable error) {
        blocked.add(type);
        Log.w("CrashGuard", type.getName() + " is blocked", error);
    }
}
