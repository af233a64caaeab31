/*
 * Holds one drawable layer of an artwork: its attributes, an outline path, a transformation
 * matrix, and values derived from them for drawing and hit testing. setAttrs loads the attributes,
 * builds the untransformed path from the shape and passes it to setPath, which records its bounds.
 * updateBounds then re-derives the transformed path, its axis-aligned bounds, the four mapped
 * corners and the hit Region. rotate, scale and translate only post onto the matrix and call
 * updateBounds, so the derived values follow the matrix. Subclasses supply drawing, layout and
 * whether the item is interactive or selectable.
 */
package app.artwork.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.core.view.ViewCompat;

import com.belralin.app.artwork.model.TBorderAttrs;
import com.belralin.app.artwork.model.TFigmaRectAttrs;
import com.belralin.app.artwork.model.TItemAttrs;
import com.belralin.app.artwork.model.TShapeAttrs;

import bitmap.BitmapHolder;
import controls.ItemControls;
import androidx.core.graphics.PathParser;
import strings.StringDecoder;

public abstract class ArtworkItem {
    /**
     * Set only through setAttrs. getBorderWidth, rotate, scale and setBorder dereference it, so
     * they need setAttrs first; canModify treats null as modifiable.
     */
    private TItemAttrs attrs;
    /**
     * Corner points of the untransformed bounds mapped through the matrix; unlike
     * transformedBounds they can form a rotated quadrilateral. Rebuilt on each updateBounds.
     */
    public ItemControls anchors;
    /**
     * Outline in the item's own coordinates, before the matrix.
     */
    public Path path;
    public Path transformedPath;
    /**
     * Bounds of path, computed in setPath; transforms do not change them.
     */
    public RectF bounds;
    /**
     * Axis-aligned bounds of transformedPath, replaced on every updateBounds; getCenter and scale
     * pivot on its center.
     */
    public RectF transformedBounds;
    public final Matrix matrix = new Matrix();
    /**
     * Hit-test area: transformedPath clipped to transformedBounds. It is created on first use and
     * reused afterwards.
     */
    public Region region;
    public BitmapHolder editHelper;

    public abstract void draw(Canvas canvas);

    public abstract boolean isInteractive();

    public abstract boolean isSelectable();

    public abstract void updateLayout();

    /**
     * Returns a new point on each call, so callers may modify it; updateBounds must have run
     * first.
     */
    public final PointF getCenter() {
        PointF pointF = new PointF();
        pointF.set(this.transformedBounds.centerX(), this.transformedBounds.centerY());
        return pointF;
    }

    public final float getBorderWidth() {
        TBorderAttrs border = this.attrs.getBorder();
        // A missing border counts as width zero.
        return border != null ? border.getBorderWidth() : 0.0f;
    }

    public final TItemAttrs getAttrs() {
        return this.attrs;
    }

    public final void setAttrs(TItemAttrs itemAttrs) {
        // editHelper must exist before setPath, because setPath ends in updateBounds, which calls
        // editHelper.onBoundsChanged.
        this.attrs = itemAttrs;
        this.editHelper = new BitmapHolder(this);
        // A null stored matrix means identity; otherwise its values replace the current matrix.
        if (itemAttrs.getMatrix() == null) {
            this.matrix.reset();
        } else {
            this.matrix.setValues(itemAttrs.getMatrix());
        }
        // When isSvgShape is true the outline is just the shape bounds as a closed rectangle,
        // traced top-left, bottom-left, bottom-right, top-right.
        if (itemAttrs.getShape().isSvgShape()) {
            RectF bounds = itemAttrs.getShape().getBounds();
            Path path = new Path();
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.right, bounds.top);
            path.close();
            setPath(path);
        } else {
            TShapeAttrs shape = itemAttrs.getShape();
            RectF shapeBounds = itemAttrs.getShape().getBounds();
            Path shapePath = new Path();
            // Stored path data is parsed and fitted to the bounds. For a 24 by 24 path and bounds
            // 100 by 50 at (10, 20), the scale is about 4.17 by 2.08, so (0, 0) lands at (10, 20)
            // and (24, 24) at (110, 70). With neither svg nor getFigma data the path stays empty.
            if (shape.getSvg() != null) {
                shapePath = PathParser.createPathFromPathData(shape.getSvg().getPathData());
                Matrix matrix = new Matrix();
                matrix.postScale(shapeBounds.width() / shape.getSvg().getWidth(), shapeBounds.height() / shape.getSvg().getHeight());
                matrix.postTranslate(shapeBounds.left, shapeBounds.top);
                shapePath.transform(matrix);
            } else if (shape.getFigma() != null) {
                shapePath.reset();
                TFigmaRectAttrs figma = shape.getFigma();
                shapePath.moveTo(figma.getLeft(), figma.getTop());
                shapePath.lineTo(figma.getLeft(), figma.getTop() + figma.getHeight());
                shapePath.lineTo(figma.getLeft() + figma.getWidth(), figma.getTop() + figma.getHeight());
                shapePath.lineTo(figma.getLeft() + figma.getWidth(), figma.getTop());
                shapePath.close();
                // A rotation of 90 becomes postRotate(270), the same as turning 90 degrees the
                // opposite way about the top-left corner.
                Matrix rotationMatrix = new Matrix();
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                figma.getRotation();
                // Figma rotation runs the other way, so it is inverted around the top-left corner
                rotationMatrix.postRotate(360.0f - figma.getRotation(), figma.getLeft(), figma.getTop());
                shapePath.transform(rotationMatrix);
            }
            setPath(shapePath);
        }
        // Invalidated last, after the matrix, path and derived bounds have all been rebuilt.
        this.editHelper.invalidate();
    }

    public final void rotate(float degrees) {
        PointF center = getCenter();
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        center.toString();
        // Keeps the running angle in step with the matrix. Java's % keeps the sign, so 350 + 20
        // gives 10 but -30 + 10 stays -20.
        this.attrs.setTextAngle((this.attrs.getTextAngle() + degrees) % 360.0f);
        // Pivots on the center of the current transformed bounds, so the item turns in place.
        this.matrix.postRotate(degrees, center.x, center.y);
        updateBounds();
    }

    public final void scale(float scaleX, float scaleY) {
        float textAngle = this.attrs.getTextAngle();
        RectF rectF = this.transformedBounds;
        float left = rectF.left;
        float top = rectF.top;
        Matrix matrix = this.matrix;
        // Undoing textAngle first makes the scale act along the item's own axes rather than the
        // screen's, and the angle is then restored. All three steps pivot on the same center,
        // because transformedBounds is not recomputed until updateBounds. For example, at 90
        // degrees a scaleX of 2 stretches the item's own width, which appears vertical on screen.
        if (textAngle != 0.0f) {
            matrix.postRotate(-textAngle, rectF.centerX(), this.transformedBounds.centerY());
        }
        matrix.postScale(scaleX, scaleY, this.transformedBounds.centerX(), this.transformedBounds.centerY());
        if (textAngle != 0.0f) {
            matrix.postRotate(textAngle, this.transformedBounds.centerX(), this.transformedBounds.centerY());
        }
        updateBounds();
    }

    public final void translate(float dx, float dy) {
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        // Posted after all earlier transforms, so dx and dy are screen-space offsets.
        this.matrix.postTranslate(dx, dy);
        updateBounds();
    }

    public final boolean canModify() {
        TItemAttrs itemAttrs = this.attrs;
        // Modifiable unless the attributes explicitly say false; missing attributes or a null flag
        // count as true.
        return itemAttrs == null || itemAttrs.getCanModify() == null || this.attrs.getCanModify().booleanValue();
    }

    public final void setBorder(Float width, Integer color, Float radius) {
        TBorderAttrs border = this.attrs.getBorder();
        // Without an existing border a new one is made, and null arguments default to width 0,
        // opaque black (0xFF000000) and radius 0. With an existing border, only the non-null
        // arguments overwrite its fields.
        if (border == null) {
            this.attrs.setBorder(new TBorderAttrs(width != null ? width.floatValue() : 0.0f, color != null ? color.intValue() : ViewCompat.MEASURED_STATE_MASK, radius != null ? radius.floatValue() : 0.0f));
        } else {
            if (width != null) {
                border.setBorderWidth(width);
            }
            if (color != null) {
                border.setBorderColor(color);
            }
            if (radius != null) {
                border.setBorderRadius(radius);
            }
        }
        this.editHelper.invalidate();
    }

    public final void setPath(Path path) {
        // The reference is stored as given, so later changes to the caller's Path object reach
        // this item.
        this.path = path;
        Matrix matrix = this.matrix;
        Path transformed = new Path();
        this.transformedPath = transformed;
        this.path.transform(matrix, transformed);
        RectF rectF = new RectF();
        this.bounds = rectF;
        // Exact bounds of the untransformed path; updateBounds maps their corners into the
        // anchors.
        this.path.computeBounds(rectF, true);
        updateBounds();
    }

    public final void updateBounds() {
        // Fresh objects are made on each call, so references taken earlier keep the old values.
        this.transformedPath = new Path();
        this.transformedBounds = new RectF();
        this.path.transform(this.matrix, this.transformedPath);
        this.transformedPath.computeBounds(this.transformedBounds, true);
        RectF rectF = this.bounds;
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // Corners go clockwise from top-left as x,y pairs. With bounds (0, 0, 100, 50) and a plain
        // translate of (10, 5), they map to (10, 5), (110, 5), (110, 55) and (10, 55).
        float[] corners = {left, top, right, top, right, bottom, left, bottom};
        float[] mappedCorners = new float[8];
        this.matrix.mapPoints(mappedCorners, corners);
        ItemControls itemControls = new ItemControls(11);
        this.anchors = itemControls;
        itemControls.topLeft = new PointF(mappedCorners[0], mappedCorners[1]);
        this.anchors.topRight = new PointF(mappedCorners[2], mappedCorners[3]);
        this.anchors.bottomRight = new PointF(mappedCorners[4], mappedCorners[5]);
        this.anchors.bottomLeft = new PointF(mappedCorners[6], mappedCorners[7]);
        // Once created, the Region object is reused and emptied before it is refilled.
        Region region = this.region;
        if (region != null) {
            region.setEmpty();
        } else {
            this.region = new Region();
        }
        // The clip rectangle truncates each edge to int, so a right edge of 110.7 becomes 110 and
        // the fractional strip falls outside the hit region.
        this.region.setPath(this.transformedPath, new Region((int) this.transformedBounds.left, (int) this.transformedBounds.top, (int) this.transformedBounds.right, (int) this.transformedBounds.bottom));
        // Notifies the helper last, once the path, bounds, anchors and region are all current.
        this.editHelper.onBoundsChanged();
    }
}
