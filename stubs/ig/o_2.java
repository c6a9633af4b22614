// Stand-in for Kotlin's KType, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package ig;

public interface o_2 {
    d_2 b();
}
