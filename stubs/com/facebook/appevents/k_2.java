// Stand-in for Facebook's AppEventsLoggerImpl, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package com.facebook.appevents;

public class k_2 {
    public static String e;

    public static String a() {
        return e;
    }

    public static Object c() {
        return k_2.class;
    }
}
