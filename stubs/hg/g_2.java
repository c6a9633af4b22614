// Stand-in for Kotlin's IntProgression, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package hg;

public class g_2 {
    public final int b;
    public final int c;
    public final int d;

    public g_2(int first, int last, int step) {
        b = first;
        c = last;
        d = step;
    }
}
