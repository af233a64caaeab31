package app.cache2;

import app.hash.DigestBuffer;
import app.hash.Hasher;

import java.security.MessageDigest;

/**
 * Pairs a MessageDigest with one DigestBuffer; getBuffer always returns that same buffer.
 */
public final class MessageDigestHasher implements Hasher {
    public final DigestBuffer digestBuffer = new DigestBuffer();
    public final MessageDigest messageDigest;

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final DigestBuffer getBuffer() {
        return this.digestBuffer;
    }
}
