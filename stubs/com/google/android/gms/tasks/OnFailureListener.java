// Stand-in for Google Play services tasks internals: members called only.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
