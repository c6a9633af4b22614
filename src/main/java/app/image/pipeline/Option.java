/*
 * A named, typed setting with a default value and a hook that feeds the value into a cache-key
 * digest. Equality and hash use the key alone, so two options with the same key are equal whatever
 * their values or updaters.
 */
package app.image.pipeline;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

final public class Option<T> {

    public final String key;
    public final T value;
    public final CacheKeyUpdater<T> updater;

    // Bytes of the key, filled in on first use
    @Nullable
    public volatile byte[] encodedKey;

    public Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        // An empty key is rejected, and so is a null one, because TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @NonNull
    public static Option of(@NonNull Object value, @NonNull String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override public final String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * This updater adds nothing to the digest, so options made with of() leave the cache key
     * unchanged.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override public final void update(
                @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest
        ) {
        }
    };

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest
        );
    }
}
