// Stand-in for Firebase Remote Config internals: members called only.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    public static Task f(FirebaseRemoteConfig target, Void unused) {
        return null;
    }
}
