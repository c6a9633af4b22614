/*
 * A Glide request listener for one cover that logs a failed load as a warning with the cover's
 * uri. Both callbacks return false, so Glide goes on with its own handling and shows either the
 * error drawable or the loaded image.
 */
package image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Reports a cover that could not be loaded; Glide then shows the error cover.
 */
public final class CoverLoadListener implements RequestListener<Drawable> {
    public final Activity activity;
    public final Uri uri;

    public CoverLoadListener(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w("CoverLoadListener", "cover not loaded: " + uri, e);
        // Returning true here would stop Glide from setting the error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
