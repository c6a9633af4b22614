// Stand-in for Kotlin's UInt, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package pf;

public class q_2 {
    public q_2(int bits) {
    }
}
