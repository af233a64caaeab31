/*
 * Wraps a MessageDigest so it can be kept in a Glide FactoryPools pool and reused.
 */
package app.cache2;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Pairs a MessageDigest with one DigestBuffer; getVerifier always returns that same buffer.
 */
public final class MessageDigestHasher implements FactoryPools.Poolable {
    /**
     * Created once per wrapper; the pool uses it to check the object's recycled state.
     */
    public final StateVerifier digestBuffer = StateVerifier.newInstance();
    public final MessageDigest messageDigest;

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.digestBuffer;
    }
}
