// Stand-in for Kotlin's IntRange, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package hg;

public class i_2 extends g_2 {
    public static final i_2 f = new i_2(1, 0);

    public i_2(int first, int last) {
        super(first, last, 1);
    }
}
