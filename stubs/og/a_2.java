// Stand-in for kotlinx.coroutines' BufferOverflow, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package og;

public enum a_2 {
    SUSPEND
}
