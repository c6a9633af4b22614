// Stand-in for a Kotlin stdlib internal (checkRadix), an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package j6;

public class a_2 {
    public static int L(int radix) {
        return radix;
    }
}
