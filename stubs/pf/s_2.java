// Stand-in for Kotlin's ULong, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package pf;

public class s_2 {
    public s_2(long bits) {
    }
}
