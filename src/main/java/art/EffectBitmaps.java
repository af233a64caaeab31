package art;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Bitmap helpers of the effect screens (art, drip, neon, sticker erase), which the shrunk code called on
 * com.bumptech.glide.c_2 / d_2: effect art read from the app's files dir, a recoloured copy, and a
 * drawable drawn into a bitmap, and dp as pixels.
 */
public final class EffectBitmaps {
    private EffectBitmaps() {
    }

    /** The given dp as whole pixels of the device's screen. */
    public static int dp(int value) {
        // Uses the system display metrics, not a context's. Example: 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The effect art of this name in the app's files dir. Art that is not there (it is named by hidden
     * strings) gives a plain transparent placeholder, so the screen runs with empty art.
     */
    public static Bitmap loadArt(Context context, String name) {
        Bitmap art = BitmapFactory.decodeFile(new File(context.getFilesDir(), name).getAbsolutePath());
        // A missing or undecodable file gives a 1x1 transparent bitmap, so callers never get null.
        return art != null ? art : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /** A copy of the bitmap with every visible pixel in the given colour (its alpha kept). */
    public static Bitmap tint(Bitmap bitmap, int color) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the source's alpha and takes only the colour. Example: a pixel at 50% alpha
        // comes out as the tint at 50% alpha.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0f, 0f, paint);
        return out;
    }

    /** The drawable drawn into a bitmap that fits inside maxWidth x maxHeight (its own size if it has one). */
    public static Bitmap drawableBitmap(Context context, int resId, int maxWidth, int maxHeight) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // An intrinsic size of 0 or less (for example a colour drawable reports -1) fills the
        // maximum. Example: intrinsic 48 with maxWidth 24 gives 24, and the drawable is scaled to
        // that.
        int width = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), maxWidth) : maxWidth;
        int height = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), maxHeight) : maxHeight;
        // createBitmap throws on a zero size, so each side is kept at least 1.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, out.getWidth(), out.getHeight());
        drawable.draw(new Canvas(out));
        return out;
    }
}
