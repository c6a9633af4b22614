// Stand-in for Firebase Crashlytics internals: members called only.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static Object a(SessionReportingCoordinator target, Task task) {
        return null;
    }
}
