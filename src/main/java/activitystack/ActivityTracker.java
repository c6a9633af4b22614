package activitystack;

import android.app.Application;

import policy.StackPolicy;

/**
 * Ties the application's lifecycle callbacks to the policy that filters them.
 */
public final class ActivityTracker {
    public Application application;
    public ActivityStackCallbacks callbacks;
    public StackPolicy policy;
}
