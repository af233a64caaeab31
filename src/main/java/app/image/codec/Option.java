/*
 * Names a setting by a non-empty key, with a default value and a KeyUpdater that decides how the
 * setting feeds a cache-key digest. Equality and hashing use the key alone, ignoring value and
 * updater.
 */
package app.image.codec;

import android.text.TextUtils;

public final class Option {

    /**
     * Does nothing, so options made with of() add no bytes to a digest.
     */
    public static final KeyUpdater DEFAULT_UPDATER = (keyBytes, value, messageDigest) -> { };
    public final Object value;
    public final KeyUpdater updater;
    public final String key;
    /**
     * Options.updateDigest fills this lazily.
     */
    public volatile byte[] keyBytes;

    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    public Option(String key, Object value, KeyUpdater updater) {

        // A null or empty key is rejected with IllegalArgumentException.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = value;
            this.updater = updater;
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Option{key='");

        builder.append(this.key);
        builder.append("'}");
        return builder.toString();
    }
}
