/*
 * Process-wide static state: two boolean flags and a raw list of entries, all publicly writable.
 */
package app.crashreport;

import java.util.ArrayList;

public final class CrashState {
    public static boolean active;
    public static ArrayList entries = new ArrayList();
    public static boolean enabled;
}
