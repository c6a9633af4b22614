/*
 * Records activities in creation order and drops each one when it is destroyed, so the list holds
 * the living activities, oldest at index 0. StackManager.policy, read at each creation, picks
 * which activities enter; with no policy set, all do. Other lifecycle events are ignored.
 */
package activitystack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

import core.StackManager;

/**
 * Keeps the stack of living activities, oldest first, as the policy allows.
 */
public final class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (StackManager.policy == null || StackManager.policy.track(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity the policy skipped was never added, so removing it changes nothing.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
