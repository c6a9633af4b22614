/*
 * A cache key that also transforms a resource, given a context, to a requested output width and
 * height.
 */
package app.image.pipeline;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends Key {
  @NonNull
  Resource transform(
          @NonNull android.content.Context context,
          @NonNull Resource resource,
          int outWidth,
          int outHeight
  );
}
