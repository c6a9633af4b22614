// Stand-in for Yandex Div internals: members called only.
package com.yandex.div.core.view2;

public class DivVisibilityActionTracker {
    public static void a(DivVisibilityActionTracker target) {
    }
}
