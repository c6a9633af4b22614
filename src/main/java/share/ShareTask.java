/*
 * Opens the share chooser for an artwork's exported PNG through a FileProvider URI. Afterwards it
 * posts one message to the handler. The caller sets the public fields before calling execute.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;

import util.ArtFileUtils;

/**
 * Shares the saved picture of an artwork (ArtFileUtils.getArtPath, written with or without the
 * watermark before this runs) and tells handler 1002, or -1002 with the error text.
 */
public final class ShareTask {
    public Activity activity;
    public String itemId;
    public Handler handler;
    public boolean watermark;

    public void execute() {
        Message message = Message.obtain();
        // Starts as success, and the catch turns it into -1002 with the exception message in obj.
        message.what = 1002;
        try {
            File file = new File(ArtFileUtils.getArtPath(itemId));
            if (!file.exists()) {
                // A missing file becomes the failure message instead of sharing a URI with nothing
                // behind it.
                throw new IllegalStateException("no saved picture " + file);
            }
            // The authority is the package name plus ".share", and FileProvider rejects it unless
            // a provider with that authority is declared.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null title leaves the chooser with the system's default heading.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1002;
            message.obj = e.getMessage();
        }
        // Sent on both paths, so every call of execute reports exactly once.
        handler.sendMessage(message);
    }
}
