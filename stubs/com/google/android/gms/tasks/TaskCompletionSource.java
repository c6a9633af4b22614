// Stand-in for Google Play services tasks internals: members called only.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
}
