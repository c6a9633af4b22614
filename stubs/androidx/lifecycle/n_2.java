// Stand-in for an obfuscated androidx.lifecycle type (LifecycleOwner), an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package androidx.lifecycle;

public class n_2 {
}
