// Stand-in for kotlinx.coroutines' IncompleteStateBox, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

public class e1 {
    public Object a;
}
