package scanning;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Scans the views of an activity without keeping it alive.
 */
public final class ViewScanner {
    public final WeakReference<Activity> activityRef;

    public ViewScanner(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
