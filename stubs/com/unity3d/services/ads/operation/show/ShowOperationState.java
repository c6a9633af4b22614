// Stand-in for Unity Ads internals: members called only.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void c(ShowOperationState target) {
    }
}
