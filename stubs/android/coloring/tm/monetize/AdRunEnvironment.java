// Stand-in for the maker's monetization library (android.coloring.tm.monetize): the switch that lets the
// next return to the app show an app-open ad (turned off before the app leaves for its own screens or ads).
package android.coloring.tm.monetize;

public class AdRunEnvironment {
    private static boolean adSwitchEnable = true;

    public static void setAdSwitchEnable(boolean enable) {
        adSwitchEnable = enable;
    }

    public static boolean isAdSwitchEnable() {
        return adSwitchEnable;
    }
}
