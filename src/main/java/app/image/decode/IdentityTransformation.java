package app.image.decode;

import engine.LoadedResource;

import com.bumptech.glide.e_2;

import java.security.MessageDigest;

import load.ResourceTransformation;

public final class IdentityTransformation implements ResourceTransformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    // Hands the resource back unchanged.
    @Override
    public final LoadedResource transform(e_2 glide, LoadedResource source, int dstWidth, int dstHeight) {
        return source;
    }

    @Override
    public final void updateDigest(MessageDigest out) {
    }
}
