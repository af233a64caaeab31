package app.editor.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** A magic brush: the drawables it stamps in turn along a stroke, and its list thumbnail. */
public final class MagicBrush {
    public final int thumbnailRes;
    public final int[] stampRes;

    public MagicBrush(int thumbnailRes, int... stampRes) {
        this.thumbnailRes = thumbnailRes;
        this.stampRes = stampRes;
    }

    /** The stamp drawn at the given step of a stroke, as a bitmap of the given size. */
    public Bitmap stamp(Context context, int step, int size) {
        // The steps wrap around the list: with 3 stamps, step 4 uses the second one. stampRes must
        // not be empty, because the modulo throws for a length of 0.
        Drawable drawable = ContextCompat.getDrawable(context, stampRes[step % stampRes.length]);
        // A new bitmap is made for every call, one per stamp placed.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
