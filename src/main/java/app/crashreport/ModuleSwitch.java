/*
 * Reads per-module on/off flags from the private prefs file "crash_modules" through one shared
 * instance. A module's id is looked up as its decimal string key.
 */
package app.crashreport;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-module switch: a module starts unless the prefs file "crash_modules" turns its id off. */
public final class ModuleSwitch
{
    private static ModuleSwitch instance;
    private final SharedPreferences prefs;

    private ModuleSwitch(final Context context)
    {
        prefs = context.getSharedPreferences("crash_modules", Context.MODE_PRIVATE);
    }

    public static synchronized ModuleSwitch getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new ModuleSwitch(context);
        }
        return instance;
    }

    public boolean isEnabled(final int moduleId)
    {
        // A missing key counts as on, so only a stored false under "7" switches module 7 off. Only
        // the first caller's context opens the prefs.
        return prefs.getBoolean(String.valueOf(moduleId), true);
    }
}
