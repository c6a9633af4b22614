// Stand-in for AppLovin internals: members called only.
package com.applovin.impl.sdk.network;

public class b_2 {
    public static void d(b_2 target) {
    }
}
