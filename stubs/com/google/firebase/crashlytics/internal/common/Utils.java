// Stand-in for Firebase Crashlytics internals: members called only.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Utils {
    public static Object a(TaskCompletionSource source, Task task) {
        return null;
    }
}
