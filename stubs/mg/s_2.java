// Stand-in for kotlinx.coroutines' CompletedContinuation, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

public class s_2 {
    public Object d;
}
