package util;

import android.view.View;

/**
 * Shows a view after a delay (hidden until then).
 */
public final class ViewDelayHelper {

    public static void showDelayed(int delayMs, final View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
        view.postDelayed(() -> view.setVisibility(View.VISIBLE), delayMs);
    }
}
