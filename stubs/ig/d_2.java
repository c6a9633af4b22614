// Stand-in for Kotlin's KClassifier, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package ig;

public interface d_2 {
}
