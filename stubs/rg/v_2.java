// Stand-in for kotlinx.coroutines' internal Symbol, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package rg;

public class v_2 {
    public v_2(String symbol, int unused) {
    }
}
