// Stand-in for kotlinx.coroutines' UndeliveredElementException, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package lc;

public class b0_2 extends RuntimeException {
    public b0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
