package com.belralin.app.editor.draw;

import app.misc.BillingStateHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belralin.app.editor.feature.effect.splash.SplashImageView;

/**
 * Draws one circle centred in this view, with diameter shapeRadiusRatio times SplashImageView.scaleFactor,
 * and grows the view so the circle fits.
 */
public class SplashBrushView extends View {

    public float shapeRadiusRatio;
    public final BillingStateHolder shapePaints = new BillingStateHolder(9);
    public boolean fillShape = true;

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final Canvas canvas2 = canvas;
        super.onDraw(canvas2);
        int w = getWidth();
        int h = getHeight();
        // Width and height are zero before the first layout pass, and nothing is drawn then.
        if (w != 0 && h != 0) {
            float cx = ((float) w) / 2.0f;
            float cy = ((float) h) / 2.0f;
            float brushSize = w > h ? this.shapeRadiusRatio * SplashImageView.scaleFactor : this.shapeRadiusRatio * SplashImageView.scaleFactor;
            float radius = brushSize / 2.0f;
            // Example: a ratio of 0.5 and scaleFactor of 400 give brushSize 200 and radius 100. Since 200
            // exceeds 150, the view becomes 240 by 240. The parent must be a RelativeLayout or
            // this cast throws.
            if (((int) radius) * 2 > 150) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.width = ((int) (radius * 2.0f)) + 40;
                lp.height = ((int) (radius * 2.0f)) + 40;
                lp.alignWithParent = true;
                setLayoutParams(lp);
            }

            Path path = (Path) this.shapePaints.path;
            // The path is reused on every draw, so resetting it keeps earlier circles from piling
            // up.
            path.reset();
            path.addCircle(cx, cy, radius, Path.Direction.CCW);
            canvas2.drawPath((Path) this.shapePaints.path, (Paint) this.shapePaints.fillPaint);
            // The fill is always drawn; the stroke goes on top only when fillShape is false.
            if (!this.fillShape) {
                canvas2.drawPath((Path) this.shapePaints.path, (Paint) this.shapePaints.strokePaint);
            }
        }
    }

    public void setShapeRadiusRatio(float brushRadius) {
        this.shapeRadiusRatio = brushRadius;
    }

    public void setShapeOpacity(float shapeOpacity) {
    }
}
