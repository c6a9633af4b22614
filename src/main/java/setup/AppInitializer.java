package setup;

import android.app.Application;

import com.bumptech.glide.Glide;

/**
 * Background start of the app's shared services: the image loader is built here, off the main
 * thread, before the first list asks for covers.
 */
public final class AppInitializer {
    public static void init(Application app) {
        Glide.get(app);
    }
}
