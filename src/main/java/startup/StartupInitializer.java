package startup;

import android.content.Context;

/**
 * Start-up of the sharing SDK: keeps the application context once and tells the callback.
 */
public final class StartupInitializer {
    public static final StartupInitializer instance = new StartupInitializer();

    public Context context;

    public interface Callback {
        default void onInitialized() {
        }
    }

    public synchronized void init(Context context, Callback callback) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        callback.onInitialized();
    }
}
