/*
 * Loads a cover from a URL string into an ImageView through Glide, with an animated placeholder,
 * corners rounded by AppInfo.cornerRadius, an error drawable and a listener that logs failures.
 */
package image;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import config.AppInfo;
import stray.kids.kpop.coloring.paint.by.number.R;

/**
 * Loads a remote cover into an image view, with the loading placeholder and the error cover.
 */
public final class ImageLoader {

    public static void load(Activity activity, View view, String itemId, String url, ImageView imageView) {
        Uri uri = Uri.parse(url);
        // into(imageView) replaces any earlier request on the same image view, so a reused row
        // does not end up showing a stale cover.
        Glide.with(view).load(uri)
                .placeholder(ContextCompat.getDrawable(activity, R.drawable.loading_anim))
                .transform(new RoundedCorners(AppInfo.cornerRadius))
                .error(R.drawable.ic_cover_error)
                .listener(new CoverLoadListener(activity, uri))
                .into(imageView);
    }
}
