// Stand-in for Facebook internals: members called only.
package com.facebook.internal;

public class n_2 {
    public static class a_2 {
        public void a() {
        }
    }
}
