// Stand-in for Firebase Performance internals: members called only.
package com.google.firebase.perf.transport;

public class TransportManager {
    public static void d(TransportManager target) {
    }
}
