// Stand-in for Facebook internals: members called only.
package com.facebook.internal;

public class p_2 {
    public interface b_2 {
        void onError();
    }
}
