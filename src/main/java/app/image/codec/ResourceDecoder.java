/*
 * Declares decoding a source into a Resource at a size, and checking whether a source is handled.
 */
package app.image.codec;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {

    Resource decode(Object source, int width, int height, Options options)
            throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
