package app.image.pipeline;

import androidx.annotation.NonNull;

import engine.Resource;

/**
 * Transformations are also Keys, so they can feed the disk cache key.
 */
public interface ResourceTransformation<T> extends Key {
  @NonNull
  Resource transform(
          @NonNull com.bumptech.glide.g_2 context,
          @NonNull Resource resource,
          int outWidth,
          int outHeight
  );
}
