/*
 * Holds a map from Option to value and serves as a cache key, falling back to each option's
 * default for unset entries. Equality, hashing and digesting all follow the map contents.
 * updateDigest walks the map by index and lets each option's updater write its key bytes and
 * value.
 */
package app.image.codec;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {

    public final ArrayMap values = new ArrayMap(0);

    public final Object getValue(Option option) {

        // containsKey is checked rather than testing the result for null, so an option stored with
        // a null value returns null, not its default.
        return this.values.containsKey(option) ? this.values.get(option) : option.value;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {

        for (int i = 0; i < this.values.size(); ++i) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            KeyUpdater keyUpdater = option.updater;
            // Key bytes are encoded once with CacheKey.CHARSET and cached on the Option, so later
            // digests reuse them.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
            }

            keyUpdater.update(option.keyBytes, value, messageDigest);
        }

    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");

        builder.append(this.values);
        builder.append("}");
        return builder.toString();
    }
}
