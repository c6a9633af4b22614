package app.crashreport;

import android.content.Context;

/** Launch recording, started once per process by the crash block (a: started, k: enabled). */
public final class i1_2
{
    public static boolean a;
    public static boolean k;
    public static h1_2 h;

    public static void b(final Context context)
    {
        h.recordLaunch();
    }
}
