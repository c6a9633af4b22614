package core;

import android.app.Application;

import activitystack.ActivityTracker;
import policy.StackPolicy;

/**
 * Activity stack tracking set up by GameApp: the application, its tracker and the policy.
 */
public final class StackManager {
    public static StackPolicy policy;
    public static Application application;
    public static ActivityTracker tracker;
}
