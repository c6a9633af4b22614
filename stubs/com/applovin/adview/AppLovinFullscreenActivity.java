// Stand-in for AppLovin internals: members called only.
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void a(AppLovinFullscreenActivity target) {
    }
}
