// Stand-in for the maker's monetization library (android.coloring.tm.monetize): its region and test-device flags.
package android.coloring.tm.monetize;

public class PackageUtils {
    public static boolean isRussia;
    public static boolean isTestDevice;
}
