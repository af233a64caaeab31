/*
 * Builds an Android ColorMatrix from four adjustment factors and installs it as the color filter
 * of an ImageFilterView, or clears the filter when every factor is neutral. Callers set the public
 * fields, where 1.0 means no change, and then call apply, which rebuilds the matrix from identity
 * on each call. Saturation, brightness, warmth and contrast are composed in that order with
 * postConcat, so each later stage acts on the output of the earlier ones. The two matrices and the
 * 20-float array are reused between calls as scratch storage.
 */
package app.colorfilter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageColorAdjuster {
    /**
     * Each factor starts at 1.0, and apply skips any stage whose factor equals exactly 1.0.
     */
    public float brightness;
    public float contrast;
    public float warmth;
    public float saturation;
    /**
     * Accumulates the combined transform; it is reset at the start of each apply call, so nothing
     * carries over from a previous call.
     */
    public ColorMatrix colorMatrix;
    public ColorMatrix scratchMatrix;
    /**
     * Uses the ColorMatrix row-major 4x5 layout, where index row*5+col holds a coefficient, column
     * 4 is the additive offset and the rows are R, G, B, A. Each stage writes all 20 entries
     * before use because earlier stages leave their values behind.
     */
    public float[] matrixValues;

    public ImageColorAdjuster() {
        brightness = 1.0f;
        contrast = 1.0f;
        warmth = 1.0f;
        saturation = 1.0f;
        colorMatrix = new ColorMatrix();
        scratchMatrix = new ColorMatrix();
        matrixValues = new float[20];
    }

    public final void apply(ImageFilterView view) {
        ColorMatrix matrix = colorMatrix;
        // The saturation stage, when taken, replaces this identity with set rather than
        // concatenating onto it.
        matrix.reset();
        boolean isModified = false;

        // Saturation
        if (saturation != 1.0f) {
            isModified = true;
            // Blends each channel toward weighted luminance: at saturation 0 every color row
            // becomes (0.2999, 0.5870, 0.1140), giving grayscale, and values above 1 push channels
            // away from gray.
            float value = 1.0f - saturation;
            float red = 0.2999f * value;
            float green = 0.5870f * value;
            float blue = 0.1140f * value;

            matrixValues[0] = red + saturation;
            matrixValues[1] = green;
            matrixValues[2] = blue;
            matrixValues[3] = 0.0f; // Red Alpha
            matrixValues[4] = 0.0f; // Red Offset (Constant)

            matrixValues[5] = red;
            matrixValues[6] = green + saturation;
            matrixValues[7] = blue;
            matrixValues[8] = 0.0f; // Green Alpha
            matrixValues[9] = 0.0f; // Green Offset

            matrixValues[10] = red;
            matrixValues[11] = green;
            matrixValues[12] = blue + saturation;
            matrixValues[13] = 0.0f; // Blue Alpha
            matrixValues[14] = 0.0f; // Blue Offset

            matrixValues[15] = 0.0f; // Alpha Row
            matrixValues[16] = 0.0f;
            matrixValues[17] = 0.0f;
            matrixValues[18] = 1.0f; // Alpha Scale
            matrixValues[19] = 0.0f; // Alpha Offset

            matrix.set(matrixValues);
        }

        // Brightness
        if (brightness != 1.0f) {
            isModified = true;
            ColorMatrix temp = scratchMatrix;
            // Multiplies R, G and B by brightness and leaves alpha alone; for example, 1.2 turns a
            // red value of 100 into 120.
            temp.setScale(brightness, brightness, brightness, 1.0f);
            matrix.postConcat(temp);
        }

        // Temperature / Warmth
        if (warmth != 1.0f) {
            isModified = true;
            // Maps warmth to temp = 50 / warmth, so warmth 1.0 gives 50 and 2.0 gives 25. Warmth
            // of zero or below is treated as 0.01, giving 5000, so the division never hits zero or
            // goes negative.
            float temp = 5000.0f / (warmth <= 0.0f ? 0.01f : warmth) / 100.0f;
            float redFactor;
            float greenFactor;
            // Red stays 255 up to 66 and falls off above it. Green follows a log curve below 66
            // and a power curve above it. Both are clamped to 0..255 afterwards.
            if (temp > 66.0f) {
                double base = temp - 60.0f;
                redFactor = (float) Math.pow(base, -0.13320475816726685) * 329.69873f;
                greenFactor = (float) Math.pow(base, 0.07551485300064087) * 288.12216f;
            } else {
                greenFactor = (float) Math.log(temp) * 99.4708f - 161.11957f;
                redFactor = 255.0f;
            }
            float blueFactor;
            // Blue is 255 from 66 upward, follows a log curve between 19 and 66, and is 0 at 19 or
            // below, which happens for warmth of about 2.63 and higher.
            if (temp < 66.0f) {
                if (temp > 19.0f) {
                    blueFactor = (float) Math.log(temp - 10.0f) * 138.51773f - 305.0448f;
                } else {
                    blueFactor = 0.0f;
                }
            } else {
                blueFactor = 255.0f;
            }
            float redVal = Math.min(255.0f, Math.max(redFactor, 0.0f));
            float greenVal = Math.min(255.0f, Math.max(greenFactor, 0.0f));
            float blueVal = Math.min(255.0f, Math.max(blueFactor, 0.0f));
            // Each channel is scaled relative to its value at the neutral warmth of 1.0
            float greenDenominator = (float) Math.log(50.0f) * 99.4708f - 161.11957f;
            float blueDenominator = (float) Math.log(40.0f) * 138.51773f - 305.0448f;
            float redDiv = Math.min(255.0f, Math.max(255.0f, 0.0f));
            float greenDiv = Math.min(255.0f, Math.max(greenDenominator, 0.0f));
            float blueDiv = blueVal / Math.min(255.0f, Math.max(blueDenominator, 0.0f));

            // The diagonal holds each channel divided by its value at temp 50, which is about
            // 228.0 for green and 205.9 for blue. For warmth 2.0, green ln(25)*99.47-161.12 is
            // about 159.1, giving 0.70, and blue ln(15)*138.52-305.04 is about 70.1, giving 0.34,
            // while red stays at 1.
            matrixValues[0] = redVal / redDiv;
            matrixValues[1] = 0.0f;
            matrixValues[2] = 0.0f;
            matrixValues[3] = 0.0f;
            matrixValues[4] = 0.0f;

            matrixValues[5] = 0.0f;
            matrixValues[6] = greenVal / greenDiv;
            matrixValues[7] = 0.0f;
            matrixValues[8] = 0.0f;
            matrixValues[9] = 0.0f;

            matrixValues[10] = 0.0f;
            matrixValues[11] = 0.0f;
            matrixValues[12] = blueDiv;
            matrixValues[13] = 0.0f;
            matrixValues[14] = 0.0f;

            matrixValues[15] = 0.0f;
            matrixValues[16] = 0.0f;
            matrixValues[17] = 0.0f;
            matrixValues[18] = 1.0f;
            matrixValues[19] = 0.0f;

            scratchMatrix.set(matrixValues);
            matrix.postConcat(scratchMatrix);
        }

        // Contrast
        if (contrast != 1.0f) {
            isModified = true;
            // Scales R, G and B by the same factor with zero offsets; for example, contrast 0.5
            // halves every channel.
            matrixValues[0] = contrast;
            matrixValues[1] = 0.0f;
            matrixValues[2] = 0.0f;
            matrixValues[3] = 0.0f;
            matrixValues[4] = 0.0f;

            matrixValues[5] = 0.0f;
            matrixValues[6] = contrast;
            matrixValues[7] = 0.0f;
            matrixValues[8] = 0.0f;
            matrixValues[9] = 0.0f;

            matrixValues[10] = 0.0f;
            matrixValues[11] = 0.0f;
            matrixValues[12] = contrast;
            matrixValues[13] = 0.0f;
            matrixValues[14] = 0.0f;

            matrixValues[15] = 0.0f;
            matrixValues[16] = 0.0f;
            matrixValues[17] = 0.0f;
            matrixValues[18] = 1.0f;
            matrixValues[19] = 0.0f;

            scratchMatrix.set(matrixValues);
            matrix.postConcat(scratchMatrix);
        }

        // Apply Final Filter
        if (isModified) {
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            view.clearColorFilter();
        }
    }
}
