// Stand-in for kotlinx.coroutines' Empty state, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

public class v0_2 {
    public v0_2(boolean active) {
    }
}
