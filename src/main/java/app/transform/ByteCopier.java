package app.transform;

import app.misc.Payload;

import app.io.ByteData;

import app.bytes.SliceHolder;

import app.media.BufferSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.settings.HideKeyboardTask;

public final class ByteCopier implements Transformer {
	public static final ByteCopier IDENTITY = new ByteCopier(0);
	public final int mode;

	public ByteCopier(int mode) {
		this.mode = mode;
	}

	@Override
	public Payload transform(Payload payload, HideKeyboardTask settings) {
		switch(this.mode) {
			case 0:
				return payload;
			default: {
				ByteBuffer buffer = ((BufferSource)payload.get()).state.loader.decoder.data.asReadOnlyBuffer();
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
					ByteBuffer copy = buffer.asReadOnlyBuffer();
					bytes = new byte[copy.limit()];
					((Buffer)copy).position(0);
					copy.get(bytes);
				}

				return new ByteData(bytes);
			}
		}
	}
}
