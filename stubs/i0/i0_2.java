// Stand-in for core-ktx's ViewGroup.children sequence, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package i0;

import android.view.ViewGroup;

public class i0_2 {
    public i0_2(ViewGroup group) {
    }
}
