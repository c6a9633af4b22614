// Stand-in for kotlinx.coroutines' REUSABLE_CLAIMED symbol holder, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package ah;

public class p_2 {
    public static final Object j = new Object();
}
