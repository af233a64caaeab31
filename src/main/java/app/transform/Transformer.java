package app.transform;

import com.bumptech.glide.load.engine.Resource;

import app.image.codec.Options;

public interface Transformer {
	Resource transform(Resource bytes, Options settings);
}
