// Stand-in for Firebase Crashlytics internals: members called only.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
}
