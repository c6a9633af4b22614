// Stand-in for Kotlin's Continuation, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package tf;

public interface d_2<T> {
}
