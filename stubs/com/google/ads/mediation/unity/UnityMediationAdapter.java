// Stand-in for Google Mobile Ads mediation (Unity adapter) internals: members called only.
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

public class UnityMediationAdapter {
    public static void a(SignalCallbacks callbacks, String token) {
    }
}
