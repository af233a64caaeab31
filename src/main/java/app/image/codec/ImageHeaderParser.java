/*
 * Declares reading an image's type and orientation from either an InputStream or a ByteBuffer. The
 * orientation methods also take an ArrayPool, and every method may throw IOException.
 */
package app.image.codec;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {

    int getOrientation(
            InputStream is, ArrayPool byteArrayPool
    ) throws IOException;

    int getOrientation(
            ByteBuffer byteBuffer, ArrayPool byteArrayPool
    ) throws IOException;

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;
}
