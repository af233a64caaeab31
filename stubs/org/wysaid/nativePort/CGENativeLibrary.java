package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.Locale;

/**
 * Stand-in for the CGE native library (org.wysaid.nativePort.CGENativeLibrary of android-gpuimage-plus),
 * whose native code isn't served. filterImage_MultipleEffects returns a processed copy of the bitmap: the
 * config's "@adjust" colour rules (brightness, contrast, saturation, exposure, hue, monochrome) are done with
 * a ColorMatrix; any other rule, and an empty config, leave the picture unchanged. The intensity mixes the
 * result over the original, as CGE does.
 */
public class CGENativeLibrary {

    /** Loads the images a config names (textures, LUTs); the stand-in calls it for none. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        ColorMatrix matrix = applyConfig(config);
        if (matrix != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, intensity))));
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
        }
        return result;
    }

    /** The colour matrix for the config's "@adjust" rules, or null when it has none this stand-in can do. */
    static ColorMatrix applyConfig(String config) {
        if (config == null || config.trim().isEmpty()) {
            return null;
        }
        ColorMatrix total = null;
        for (String rule : config.split("@")) {
            String[] parts = rule.trim().split("\\s+");
            if (parts.length < 2 || !parts[0].toLowerCase(Locale.ROOT).equals("adjust")) {
                continue;
            }
            String name = parts[1].toLowerCase(Locale.ROOT);
            float value = parts.length > 2 ? parseFloat(parts[2]) : 0f;
            ColorMatrix step = new ColorMatrix();
            switch (name) {
                case "brightness": {
                    float shift = value * 255f;
                    step.set(new float[]{1, 0, 0, 0, shift, 0, 1, 0, 0, shift, 0, 0, 1, 0, shift, 0, 0, 0, 1, 0});
                    break;
                }
                case "contrast": {
                    float shift = 128f * (1f - value);
                    step.set(new float[]{value, 0, 0, 0, shift, 0, value, 0, 0, shift, 0, 0, value, 0, shift, 0, 0, 0, 1, 0});
                    break;
                }
                case "saturation":
                    step.setSaturation(value);
                    break;
                case "monochrome":
                    step.setSaturation(0f);
                    break;
                case "exposure": {
                    float scale = (float) Math.pow(2.0, value);
                    step.setScale(scale, scale, scale, 1f);
                    break;
                }
                case "hue":
                    step = hueMatrix(value);
                    break;
                default:
                    continue;
            }
            if (total == null) {
                total = step;
            } else {
                total.postConcat(step);
            }
        }
        return total;
    }

    private static float parseFloat(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Rotates the hue by the given degrees around the grey axis (luminance kept). */
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
