/*
 * Provides a shared ResourceTransformer that returns each resource unchanged and adds nothing to
 * the cache digest.
 */
package app.image.decode;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import app.image.codec.ResourceTransformer;

public final class IdentityTransformation implements ResourceTransformer {

    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    // Hands the resource back unchanged.
    @Override
    public final Resource transform(Context glide, Resource source, int dstWidth, int dstHeight) {
        return source;
    }

    /**
     * Writing no bytes leaves the digest, and so any cache key, unaffected.
     */
    @Override
    public final void updateDigest(MessageDigest out) {
    }
}
