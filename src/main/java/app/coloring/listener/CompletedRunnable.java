/*
 * Loads the completed screen's preview, printing and swallowing any Exception so that it does not
 * propagate out of run().
 */
package app.coloring.listener;

import com.telmevia.coloringbook.Completed;

final public class CompletedRunnable implements Runnable {
    public final Completed activity;

    public CompletedRunnable(Completed activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.loadPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
