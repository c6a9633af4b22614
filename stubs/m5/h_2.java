// Stand-in for Facebook's FacebookException, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package m5;

public class h_2 extends RuntimeException {
}
