// Stand-in for Gson's ObjectConstructor, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package h9;

public interface m_2<T> {
    T b();
}
