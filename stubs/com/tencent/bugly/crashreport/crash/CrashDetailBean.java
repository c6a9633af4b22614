// Stand-in for Bugly's CrashDetailBean with the field layout the crash code uses (the real AAR's
// differs). Serializable so a record can be stored; ordered by crash time t.
package com.tencent.bugly.crashreport.crash;

import java.io.Serializable;
import java.util.HashMap;

public class CrashDetailBean implements Serializable, Comparable<CrashDetailBean> {
    public int b;
    public int c;
    public String d;
    public String g, h, i, o, p, q, r, s, w, x, y, z, B, C, D, N, P, Q, R, Z, b0, c0;
    public Object j, k;
    public long t, E, F, G, H, I, J, K, L, M, S;
    public int W, X;
    public byte[] A;
    public HashMap Y;

    @Override
    public int compareTo(CrashDetailBean other) {
        return Long.compare(t, other.t);
    }
}
