/*
 * Either passes a resource through unchanged (mode 0) or turns a GIF drawable's encoded buffer
 * into a byte-array resource. IDENTITY is a shared pass-through instance.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import app.bytes.SliceHolder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.image.codec.Options;

public final class ByteCopier implements Transformer {
	public static final ByteCopier IDENTITY = new ByteCopier(0);
	public final int mode;

	public ByteCopier(int mode) {
		this.mode = mode;
	}

	@Override
	public Resource transform(Resource payload, Options settings) {
		switch(this.mode) {
			case 0:
				return payload;
			default: {
				// Any mode other than 0 assumes the payload holds a GifDrawable; anything else
				// fails with a ClassCastException.
				ByteBuffer buffer = ((GifDrawable)payload.get()).getBuffer().asReadOnlyBuffer();
				SliceHolder slice;
				if (!buffer.isReadOnly() && buffer.hasArray()) {
					slice = new SliceHolder(buffer.array(), buffer.arrayOffset(), buffer.limit());
				} else {
					slice = null;
				}

				byte[] bytes;
				if (slice != null && slice.offset == 0 && slice.limit == ((byte[])slice.data).length) {
					// The backing array is exactly the buffer's content
					bytes = buffer.array();
				} else {
					// The bytes are read through a separate view whose position is reset to 0. The
					// drawable's own buffer position is left untouched, and every byte up to the
					// limit is copied.
					ByteBuffer copy = buffer.asReadOnlyBuffer();
					bytes = new byte[copy.limit()];
					((Buffer)copy).position(0);
					copy.get(bytes);
				}

				return new BytesResource(bytes);
			}
		}
	}
}
