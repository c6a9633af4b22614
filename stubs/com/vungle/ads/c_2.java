// Stand-in for Vungle internals: members called only.
package com.vungle.ads;

public class c_2 {
}
