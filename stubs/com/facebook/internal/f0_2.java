// Stand-in for Facebook's Utility.GraphMeRequestWithCacheCallback, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package com.facebook.internal;

import org.json.JSONObject;

public class f0_2 {
    public interface a_2 {
        void a(m5.h_2 error);

        void c(JSONObject response);
    }
}
