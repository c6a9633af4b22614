// Stand-in for Bugly's NativeCrashHandler (no native library here): the process-wide instance j,
// the 4-argument constructor, d() and the record folder l that the crash code uses.
package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

public class NativeCrashHandler {
    public static NativeCrashHandler j;
    public static String l;

    public NativeCrashHandler(Context context, Object info, Object store, Object poster) {
    }

    public static Object d() {
        return j;
    }
}
