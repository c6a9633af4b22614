// Stand-in for Facebook internals: members called only.
package com.facebook.appevents;

public class n_2 {
}
