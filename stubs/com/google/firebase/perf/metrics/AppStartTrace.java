// Stand-in for Firebase Performance internals: members called only.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    public static void d(AppStartTrace target) {
    }
    public static void f(AppStartTrace target) {
    }
}
