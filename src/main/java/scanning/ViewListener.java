/*
 * An accessibility delegate that writes a log line when its view reports a click, naming the
 * screen and the view's text. Registrar.attach installs it, replacing any delegate the view
 * already had.
 */
package scanning;

import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Logs the clicks on a labelled view with its label and screen, leaving its own listeners alone.
 */
public final class ViewListener extends View.AccessibilityDelegate {
    public final View root;
    public final String activityName;

    public ViewListener(View root, String activityName) {
        this.root = root;
        this.activityName = activityName;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // The default handling runs first, so the event is still dispatched as usual.
        super.sendAccessibilityEvent(host, eventType);
        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            // Views that are not TextViews log an empty label.
            Log.i("ViewListener", this.activityName + ": " + ViewTree.textOf(host));
        }
    }

    public static final class Registrar {
        public static void attach(View view, View root, String activityName) {
            view.setAccessibilityDelegate(new ViewListener(root, activityName));
        }
    }
}
