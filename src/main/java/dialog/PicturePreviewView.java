package dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The adjust dialog's preview. It is laid out at its picture's own size and scaled to fit the space it is given,
 * so a capture of the view (what the dialog filters and applies) is the picture itself, with no margins.
 */
public class PicturePreviewView extends ImageView {
    public PicturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Bitmap picture = ((BitmapDrawable) getDrawable()).getBitmap();
        // Fit both ways: for example, a 2000x1000 picture in a 1000x1000 space gives min(0.5, 1.0)
        // = 0.5.
        float fit = Math.min(MeasureSpec.getSize(widthMeasureSpec) / (float) picture.getWidth(),
                MeasureSpec.getSize(heightMeasureSpec) / (float) picture.getHeight());
        setScaleX(fit);
        setScaleY(fit);
        // Measured at the picture's full size and only scaled for display, so a capture of the
        // view keeps every pixel.
        setMeasuredDimension(picture.getWidth(), picture.getHeight());
    }
}
