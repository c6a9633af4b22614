/*
 * Opens a content Uri through the resolver and maps the whole file read-only into memory.
 * Try-with-resources closes both the descriptor and the stream before the method returns, and the
 * mapping stays valid after its channel is closed.
 */
package graphics;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Maps a content file into memory read-only; null when it can't be opened.
 */
public final class CrashInitializer {

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                // Maps from offset 0 for channel.size() bytes, so the buffer covers the file as it
                // was at the moment of mapping.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            // A missing file or an unopenable Uri arrives here as an IOException
            // (FileNotFoundException is one) and yields null.
            return null;
        }
    }
}
