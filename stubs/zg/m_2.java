// Stand-in for kotlinx.serialization's internal CachedNames, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package zg;

import java.util.Set;

public interface m_2 {
    Set<String> a();
}
