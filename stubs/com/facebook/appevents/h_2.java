// Stand-in for Facebook internals: members called only.
package com.facebook.appevents;

public class h_2 {
    public static void d(n_2 reason) {
    }
}
