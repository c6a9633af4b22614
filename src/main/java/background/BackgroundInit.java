package background;

import android.content.Context;

import utils.StartupTask;

/**
 * Starts the app's start-up work off the main thread.
 */
public final class BackgroundInit {

    public static void start(Context context) {
        new StartupTask(context.getApplicationContext()).execute();
    }
}
