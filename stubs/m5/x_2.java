// Stand-in for Facebook's ProfileManager (d = its companion, a() = getInstance, a(p, b) = setCurrentProfile), an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package m5;

import com.facebook.Profile;

public class x_2 {
    public static final x_2 d = new x_2();

    public x_2 a() {
        return this;
    }

    public void a(Profile profile, boolean writeToCache) {
    }
}
