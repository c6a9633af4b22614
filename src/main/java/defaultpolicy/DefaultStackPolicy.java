/*
 * Implements StackPolicy by answering true from track for each activity it is given.
 */
package defaultpolicy;

import android.app.Activity;

import policy.StackPolicy;

/**
 * Keeps every activity.
 */
public final class DefaultStackPolicy implements StackPolicy {
    @Override
    public boolean track(Activity activity) {
        return true;
    }
}
