/*
 * Sets up an Android ImageDecoder once the image header is known, using Glide decode options read
 * at construction. It takes the requested size, decode format, downsample strategy, hardware flag
 * and preferred colour space. The callback picks a hardware or software allocator and sets the
 * memory policy for RGB_565 requests. It also attaches a partial-image listener and scales the
 * target size by the strategy's factor. When a colour space was requested, it picks Display P3 or
 * sRGB depending on the API level.
 */
package app.image.decode;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final HardwareConfigState pool = HardwareConfigState.getInstance();
    public final int requestedWidth;
    public final int requestedHeight;
    public final PreferredColorSpace colorSpaceOption;
    public final DecodeFormat decodePreference;
    public final DownsampleStrategy sizeStrategy;
    public final boolean allowHardware;

    public HeaderDecodedListener(int width, int height, Options options) {
        this.requestedWidth = width;
        this.requestedHeight = height;
        this.decodePreference = options.get(Downsampler.DECODE_FORMAT);
        this.sizeStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> key = Downsampler.ALLOW_HARDWARE_CONFIG;
        // A missing option counts as false, so hardware bitmaps stay off unless the option is set
        // to true.
        this.allowHardware = options.get(key) != null && (Boolean) options.get(key);
        this.colorSpaceOption = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        boolean useHardware = false;
        int requestedWidth = 0;
        int requestedHeight = 0;
        // Asks the shared HardwareConfigState whether a hardware bitmap is allowed for the
        // requested size and flag.
        if (pool.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight, this.allowHardware, false)) {
            ImageDecoderHelper.setHardwareAllocator(decoder);
        } else {
            ImageDecoderHelper.setSoftwareAllocator(decoder);
        }
        if (this.decodePreference == DecodeFormat.PREFER_RGB_565) {
            ImageDecoderHelper.setDefaultMemoryPolicy(decoder);
        }
        decoder.setOnPartialImageListener(new PartialImageListener());
        Size size = info.getSize();
        // Integer.MIN_VALUE means "use the source dimension".
        if (this.requestedWidth != Integer.MIN_VALUE) {
            requestedWidth = this.requestedWidth;
        } else {
            requestedWidth = size.getWidth();
        }
        if (this.requestedHeight != Integer.MIN_VALUE) {
            requestedHeight = this.requestedHeight;
        } else {
            requestedHeight = size.getHeight();
        }
        // The factor compares the source size with the resolved request. For example, a 4000x3000
        // source with a factor of 0.25 gives a 1000x750 target.
        float scale = this.sizeStrategy.getScaleFactor(size.getWidth(), size.getHeight(), requestedWidth, requestedHeight);

        // Rounding keeps the aspect ratio close to the source. For example, 0.333 x 1001 = 333.33
        // rounds to 333.
        int targetWidth = Math.round(scale * size.getWidth());
        int targetHeight = Math.round(scale * size.getHeight());

        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        decoder.setTargetSize(targetWidth, targetHeight);

        PreferredColorSpace option = this.colorSpaceOption;
        // With no preferred colour space, the decoder keeps its own default and the method ends
        // here.
        if (option == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            if (this.colorSpaceOption == PreferredColorSpace.DISPLAY_P3) {
                if (info.getColorSpace() != null && info.getColorSpace().isWideGamut()) {
                    // Despite its name, this flag only chooses Display P3 over sRGB. It is true
                    // only when P3 was requested and the source colour space is wide gamut.
                    useHardware = true;
                }
            }
            ColorSpace readableColorSpace = ColorSpace.get(useHardware ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
            decoder.setTargetColorSpace(readableColorSpace);
        } else if (Build.VERSION.SDK_INT >= 26) {
            ColorSpace srgbColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            decoder.setTargetColorSpace(srgbColorSpace);
        }
    }
}
