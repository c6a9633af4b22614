package d1;

import android.content.Context;

/**
 * Stand-in for androidx.multidex.MultiDex (R8 name d1.a_2, install as d): installs the secondary
 * dex files. From API 21 the runtime loads every dex file itself, so there is nothing to do.
 */
public final class a_2 {
    public static void d(Context context) {
    }
}
