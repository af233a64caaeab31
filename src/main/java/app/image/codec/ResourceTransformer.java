/*
 * Declares transforming a Resource to a width and height, and is a CacheKey.
 */
package app.image.codec;

import android.content.Context;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformer extends CacheKey {

    Resource transform(
            Context context,
            Resource resource,
            int width,
            int height
    );
}
