package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import java.util.Locale;

/**
 * Stand-in for the CGE native library (org.wysaid.nativePort.CGENativeLibrary of android-gpuimage-plus),
 * whose native code isn't served. filterImage_MultipleEffects returns a processed copy of the bitmap, working
 * the config's rules in order: the "@adjust" colour rules (brightness, contrast, saturation, exposure, hue,
 * monochrome) by a colour matrix; "@adjust lut FILE" as a colour lookup through the image (CGE's lookup
 * layout: 8x8 tiles, blue picks the tile, red and green the place in it, read at coordinates scaled to the
 * image's size); "@krblend MODE FILE INTENSITY" as the image laid over the picture keeping its aspect ratio
 * (filling it) and blended in the mode (sr screen, hm hard mix, hue, cl colour) at INTENSITY/100. As in CGE
 * the images come through the load-image callback that the app registers; a rule whose image doesn't load,
 * any other rule and an empty config leave the picture unchanged. The intensity mixes the result over the
 * original, as CGE does.
 */
public class CGENativeLibrary {

    /** Loads the images a config names (textures, LUTs); the stand-in calls it as CGE does. */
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
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] original = new int[width * height];
        bitmap.getPixels(original, 0, width, 0, 0, width, height);
        int[] pixels = original.clone();
        // Only adjust and krblend rules are worked here; other CGE rules, such as @curve, @blend
        // or @vignette, are skipped and change nothing.
        for (String rule : (config == null ? "" : config).split("@")) {
            String[] parts = rule.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            String method = parts[0].toLowerCase(Locale.ROOT);
            if (method.equals("adjust") && parts[1].equalsIgnoreCase("lut") && parts.length > 2) {
                lookup(pixels, loadImage(parts[2]));
            } else if (method.equals("krblend") && parts.length > 3) {
                blend(pixels, width, height, parts[1].toLowerCase(Locale.ROOT), loadImage(parts[2]), parseFloat(parts[3]) / 100f);
            } else if (method.equals("adjust")) {
                ColorMatrix matrix = adjustMatrix(parts[1].toLowerCase(Locale.ROOT), parts.length > 2 ? parseFloat(parts[2]) : 0f);
                if (matrix != null) {
                    transform(pixels, matrix.getArray());
                }
            }
        }
        float amount = Math.max(0f, Math.min(1f, intensity));
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = mix(original[i], pixels[i], amount);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** The image a rule names, taken through the app's load-image callback and handed back to it, as CGE does. */
    private static Bitmap loadImage(String name) {
        Bitmap image = loadImageCallback == null ? null : loadImageCallback.loadImage(name, loadImageArg);
        if (image == null) {
            return null;
        }
        Bitmap copy = image.copy(Bitmap.Config.ARGB_8888, false);
        loadImageCallback.loadImageOK(image, loadImageArg);
        return copy;
    }

    /** Looks each colour up in the lookup image: 8x8 tiles of 64 levels, blue between two tiles. */
    private static void lookup(int[] pixels, Bitmap table) {
        if (table == null) {
            return;
        }
        int[] cells = pixelsOf(table);
        int tw = table.getWidth();
        float tileW = tw / 8f;
        float tileH = table.getHeight() / 8f;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float blue = (p & 0xff) / 255f * 63f;
            int low = (int) blue;
            int high = Math.min(63, low + 1);
            float r = ((p >> 16) & 0xff) / 255f;
            float g = ((p >> 8) & 0xff) / 255f;
            int a = cell(cells, tw, tileW, tileH, low, r, g);
            int b = cell(cells, tw, tileW, tileH, high, r, g);
            pixels[i] = (p & 0xff000000) | (mix(a, b, blue - low) & 0xffffff);
        }
    }

    private static int cell(int[] cells, int tw, float tileW, float tileH, int tile, float r, float g) {
        int x = (int) ((tile % 8) * tileW + r * (tileW - 1) + 0.5f);
        int y = (int) ((tile / 8) * tileH + g * (tileH - 1) + 0.5f);
        return cells[y * tw + x];
    }

    /** Lays the image over the picture, filling it with its aspect ratio kept, and blends it in the mode. */
    private static void blend(int[] pixels, int width, int height, String mode, Bitmap image, float strength) {
        if (image == null) {
            return;
        }
        int[] texture = pixelsOf(image);
        int tw = image.getWidth();
        int th = image.getHeight();
        float scale = Math.max(width / (float) tw, height / (float) th);
        float left = (width - tw * scale) / 2f;
        float top = (height - th * scale) / 2f;
        for (int y = 0; y < height; y++) {
            int ty = Math.min(th - 1, Math.max(0, (int) ((y + 0.5f - top) / scale)));
            for (int x = 0; x < width; x++) {
                int tx = Math.min(tw - 1, Math.max(0, (int) ((x + 0.5f - left) / scale)));
                int over = texture[ty * tw + tx];
                int p = pixels[y * width + x];
                float[] base = rgb(p);
                float[] top3 = rgb(over);
                float[] out;
                switch (mode) {
                    case "sr":
                        out = new float[3];
                        for (int c = 0; c < 3; c++) {
                            out[c] = 1f - (1f - base[c]) * (1f - top3[c]);
                        }
                        break;
                    case "hm":
                        out = new float[3];
                        for (int c = 0; c < 3; c++) {
                            out[c] = base[c] + top3[c] >= 1f ? 1f : 0f;
                        }
                        break;
                    case "hue":
                        out = setLum(setSat(top3, sat(base)), lum(base));
                        break;
                    case "cl":
                        out = setLum(top3, lum(base));
                        break;
                    default:
                        return;
                }
                int blended = (p & 0xff000000) | (channel(out[0]) << 16) | (channel(out[1]) << 8) | channel(out[2]);
                pixels[y * width + x] = mix(p, blended, Math.min(1f, strength) * (over >>> 24) / 255f);
            }
        }
    }

    private static int[] pixelsOf(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    private static float[] rgb(int color) {
        return new float[]{((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f};
    }

    private static float lum(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
    }

    private static float sat(float[] c) {
        return Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2]));
    }

    /** The colour moved to the luminance, brought back into range keeping its luminance. */
    private static float[] setLum(float[] c, float l) {
        float d = l - lum(c);
        float[] out = {c[0] + d, c[1] + d, c[2] + d};
        float n = Math.min(out[0], Math.min(out[1], out[2]));
        float x = Math.max(out[0], Math.max(out[1], out[2]));
        for (int i = 0; i < 3; i++) {
            if (n < 0f) {
                out[i] = l + (out[i] - l) * l / (l - n);
            }
            if (x > 1f) {
                out[i] = l + (out[i] - l) * (1f - l) / (x - l);
            }
        }
        return out;
    }

    /** The colour with the saturation (spread between its largest and smallest channel) set. */
    private static float[] setSat(float[] c, float s) {
        float n = Math.min(c[0], Math.min(c[1], c[2]));
        float range = sat(c);
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            out[i] = range > 0f ? (c[i] - n) * s / range : 0f;
        }
        return out;
    }

    /** from mixed toward to by the amount (0 = from), channel by channel, alpha included. */
    private static int mix(int from, int to, float amount) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            result |= Math.round(a + (b - a) * amount) << shift;
        }
        return result;
    }

    /** Runs the 4x5 colour matrix over the pixels. */
    private static void transform(int[] pixels, float[] m) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff, a = p >>> 24;
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
    }

    /** The colour matrix of one "@adjust" colour rule, or null for one this stand-in can't do. */
    static ColorMatrix adjustMatrix(String name, float value) {
        ColorMatrix step = new ColorMatrix();
        switch (name) {
            case "brightness": {
                float shift = value * 255f;
                step.set(new float[]{1, 0, 0, 0, shift, 0, 1, 0, 0, shift, 0, 0, 1, 0, shift, 0, 0, 0, 1, 0});
                return step;
            }
            case "contrast": {
                float shift = 128f * (1f - value);
                step.set(new float[]{value, 0, 0, 0, shift, 0, value, 0, 0, shift, 0, 0, value, 0, shift, 0, 0, 0, 1, 0});
                return step;
            }
            case "saturation":
                step.setSaturation(value);
                return step;
            case "monochrome":
                step.setSaturation(0f);
                return step;
            case "exposure": {
                float scale = (float) Math.pow(2.0, value);
                step.setScale(scale, scale, scale, 1f);
                return step;
            }
            case "hue":
                return hueMatrix(value);
            // CGE also has adjust rules such as sharpen and whitebalance; here they give null, so
            // the picture stays unchanged.
            default:
                return null;
        }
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
