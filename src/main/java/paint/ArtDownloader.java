package paint;

import android.app.Application;
import android.os.Handler;

/**
 * Writes the replay of an artwork as an animated GIF to videoPath and posts 10011 on success,
 * -10011 (with the message as obj) on failure.
 */
public interface ArtDownloader {
    void exportArt(Application application, Handler handler, String itemId, String videoPath, boolean watermark);
}
