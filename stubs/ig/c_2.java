// Stand-in for Kotlin's KClass, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package ig;

public interface c_2<T> extends d_2 {
    String d();
}
