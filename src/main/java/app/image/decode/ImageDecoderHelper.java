/*
 * Static wrappers, each around a single Android framework call, for ImageDecoder and
 * PrecomputedText. They keep decoder allocator and memory-policy setup in one place.
 */
package app.image.decode;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class ImageDecoderHelper {
    public static void checkSource(Object source) {
        // The cast throws a ClassCastException for anything that is not an ImageDecoder.Source.
        ImageDecoder.Source decoderSource = (ImageDecoder.Source) source;
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE, which forces bitmaps into ordinary memory.
        decoder.setAllocator(1);
    }

    public static void setHardwareAllocator(ImageDecoder decoder) {
        // 3 is ImageDecoder.ALLOCATOR_HARDWARE, which allocates hardware bitmaps.
        decoder.setAllocator(3);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM, which lets the decoder trade quality for
        // memory, so the method name does not match the value set.
        decoder.setMemorySizePolicy(0);
    }
}
