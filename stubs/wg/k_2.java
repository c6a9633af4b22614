// Stand-in for kotlinx.serialization's SerializationException, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package wg;

public class k_2 extends IllegalArgumentException {
    public k_2(String message) {
        super(message);
    }
}
