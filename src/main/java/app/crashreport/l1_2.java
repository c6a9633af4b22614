package app.crashreport;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-module switch: a module starts unless the prefs file "crash_modules" turns its id off. */
public final class l1_2
{
    private static l1_2 instance;
    private final SharedPreferences prefs;

    private l1_2(final Context context)
    {
        prefs = context.getSharedPreferences("crash_modules", Context.MODE_PRIVATE);
    }

    public static synchronized l1_2 a(final Context context)
    {
        if (instance == null)
        {
            instance = new l1_2(context);
        }
        return instance;
    }

    public boolean c(final int moduleId)
    {
        return prefs.getBoolean(String.valueOf(moduleId), true);
    }
}
