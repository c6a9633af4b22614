// Stand-in for Google Mobile Ads mediation internals: members called only.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
}
