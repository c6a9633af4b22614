// Stand-in for AndroidX Activity internals: members called only.
package androidx.activity;

public class i_2 {
    public static void a(i_2 target) {
    }
}
