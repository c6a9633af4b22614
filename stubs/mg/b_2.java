// Stand-in for kotlinx.coroutines' Active state, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

public class b_2 {
    public static final Object b = new Object();
}
