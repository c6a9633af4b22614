// Stand-in for kotlinx.serialization's SerialDescriptor, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package xg;

public interface e_2 {
    int e();

    String f(int index);
}
