package app.image.codec;

import app.misc.Resource;

public interface ResourceTransformer extends CacheKey {

    Resource transform(
            com.bumptech.glide.e_2 context,
            Resource resource,
            int width,
            int height
    );
}
