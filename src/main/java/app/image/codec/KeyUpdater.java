/*
 * Declares feeding an option's key bytes and value into a MessageDigest.
 */
package app.image.codec;

import java.security.MessageDigest;

public interface KeyUpdater {

    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
