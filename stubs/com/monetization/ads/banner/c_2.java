// Stand-in for com.monetization ads internals: members called only.
package com.monetization.ads.banner;

public class c_2 {
    public static void a(c_2 target) {
    }
    public static void e(c_2 target) {
    }
}
