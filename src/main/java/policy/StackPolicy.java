package policy;

import android.app.Activity;

/**
 * Decides which activities the stack tracking keeps.
 */
public interface StackPolicy {
    boolean track(Activity activity);
}
