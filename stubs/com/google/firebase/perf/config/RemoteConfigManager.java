// Stand-in for Firebase Performance internals: members called only.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void b(RemoteConfigManager target, Exception error) {
    }
}
