package ic;

import android.content.Context;

/** The crash reporter's application context, set when the crash block starts. */
public final class CrashContext
{
    public static Context appContext;
}
