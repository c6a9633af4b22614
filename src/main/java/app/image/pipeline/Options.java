/*
 * Holds option values keyed by Option and reads them back, falling back to each option's default.
 * It serves as a cache key by letting every stored option write its key bytes and value into a
 * digest.
 */
package app.image.pipeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap<>();

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Iterates in the map's index order, so the digest depends on that order; each option's
        // key bytes are encoded once and then cached on the option.
        for (int i = 0; i < values.size(); i++) {
            Option key = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            if (key.encodedKey == null) {
                key.encodedKey = key.key.getBytes(Key.CHARSET);
            }
            key.updater.update(key.encodedKey, value, messageDigest);
        }
    }

    @Nullable
    public final <T> T getOption(@NonNull Option<T> option) {
        // An absent option returns its default, while a present option mapped to null returns null
        // rather than the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
