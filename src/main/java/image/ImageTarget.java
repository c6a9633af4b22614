/*
 * A Glide custom target that forwards a loaded resource to onImageReady and a failure to
 * onImageFailed, so a subclass implements two callbacks instead of the target methods.
 */
package image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded resource or the failure to two callbacks.
 */
public abstract class ImageTarget<T> extends CustomTarget<T> {

    /**
     * The resource is typed as Object, so implementations cast it to the loaded type themselves.
     */
    public abstract void onImageReady(@NonNull Object resource);

    public abstract void onImageFailed(@Nullable Drawable errorDrawable);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onImageReady(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        onImageFailed(errorDrawable);
    }

    /**
     * Left empty, so a clear is never passed on to subclasses.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
