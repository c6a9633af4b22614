package windows;

import android.app.Activity;
import android.view.View;

/**
 * Finds the root view of an activity's window.
 */
public final class RootViews {

    public static View find(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().getRootView();
    }
}
