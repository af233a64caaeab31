/*
 * Holds one cell of a collage: its clip outline (path), the outline's bounds, a hit-test region
 * and a cached mask bitmap, plus two matrices that place the image. init must run first because
 * every other method reads collage and index. It restores saved matrices through applyMatrices or
 * builds a default layout through initDefaultShape. In free-style work the whole shape moves, so
 * rotate, scale and translate also move contentMatrix and path and rebuild the region. Otherwise
 * the outline stays fixed and only displayMatrix, which places the bitmap inside the cell,
 * changes. updateRegion ties bounds, cache and region together after any change to path.
 */
package app.collage.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.belralin.app.collagex.model.CollageTemplate;
import com.belralin.app.collagex.model.ShapePoint;

import java.util.LinkedHashMap;
import java.util.Set;

import app.geometry.FilterPresets;

public final class CollageShape {
   /**
    * Mask of the path filled in bounds-local coordinates; rebuilt by renderCache whenever the path
    * or corner radius changes.
    */
   public Bitmap cachedBitmap = null;
   /**
    * In free style it maps the bitmap rectangle onto the collage; otherwise it holds the margin
    * scaling applied to the template outline.
    */
   public Matrix contentMatrix = new Matrix();
   public CollageView collage;
   /**
    * Maps bitmap pixels to collage coordinates; getCenterPoint and getScale read it, and the
    * gesture methods append to it.
    */
   public Matrix displayMatrix;
   public int index;
   public RectF bounds;
   public Path path;
   public Region region;

   public final void reloadMatrices() {
      Matrix shapeMatrix = this.collage.getWork().getStates().getShapeMatrix(this.index);
      Matrix bitmapMatrix = this.collage.getWork().getStates().getBitmapMatrix(this.index);
      if (shapeMatrix != null && bitmapMatrix != null) {
         this.applyMatrices(shapeMatrix, bitmapMatrix);
      } else {
         this.initDefaultShape();
      }
   }

   public final float[] getCenterPoint() {
      // The centre is taken in bitmap pixels and then mapped, so it follows any rotation or
      // translation of the image.
      float[] center = new float[]{this.getShapeWidth() / 2.0F, this.getShapeHeight() / 2.0F};
      this.displayMatrix.mapPoints(center);
      return center;
   }

   public final float getScale() {
      float[] values = new float[9];
      this.displayMatrix.getValues(values);
      float scaleX = values[0];
      float skewY = values[3];
      // For a uniform scale s rotated by any angle, values[0] is s·cos and values[3] is s·sin, so
      // the root gives s; for example, scale 2 rotated 90° gives 0 and 2, so the result is 2.
      float scale = (float) Math.sqrt(skewY * skewY + scaleX * scaleX);
      // A zero result would make the limit checks in scale meaningless, so 1 is used instead.
      return scale <= 0.0F ? 1.0F : scale;
   }

   public final Bitmap getShapeBitmap() {
      CollageView collage = this.collage;
      int index = this.index;
      Bitmap bitmap = null;
      // Any Throwable from the lookup is swallowed, so callers see null rather than an exception.
      try {
         bitmap = collage.getWork().getStates().getShapeBitmap(index);
      } catch (Throwable e) {
      }
      return bitmap;
   }

   public final int getShapeHeight() {
      CollageView collage = this.collage;
      int index = this.index;
      Bitmap bitmap = null;
      try {
         bitmap = collage.getWork().getStates().getShapeBitmap(index);
      } catch (Throwable e) {
      }
      // A missing bitmap counts as size 0
      return bitmap != null ? bitmap.getHeight() : 0;
   }

   public final int getShapeWidth() {
      CollageView collage = this.collage;
      int index = this.index;
      Bitmap bitmap = null;
      try {
         bitmap = collage.getWork().getStates().getShapeBitmap(index);
      } catch (Throwable e) {
      }
      return bitmap != null ? bitmap.getWidth() : 0;
   }

   public final float[] toCollagePoint(ShapePoint point) {
      float x = point.getX();
      // Template coordinates are rescaled to the view's collage size; for example, if the collage
      // width is twice COLLAGE_WIDTH, an x of 100 becomes 200, and the result is then mapped
      // through contentMatrix.
      float scaledX = this.collage.getCollageWidth() * x / CollageTemplate.COLLAGE_WIDTH;
      float y = point.getY();
      float[] result = new float[]{scaledX, this.collage.getCollageHeight() * y / CollageTemplate.COLLAGE_HEIGHT};
      this.contentMatrix.mapPoints(result);
      return result;
   }

   public final float[] getPointPosition(int pointIndex) {
      // Same scaling as toCollagePoint, but it uses the config's current point and skips
      // contentMatrix.
      ShapePoint actualPoint = this.collage.getShapesConfig().getActualPoint(pointIndex);
      float x = actualPoint.getX();
      float scaledX = this.collage.getCollageWidth() * x / CollageTemplate.COLLAGE_WIDTH;
      float y = actualPoint.getY();
      return new float[]{scaledX, this.collage.getCollageHeight() * y / CollageTemplate.COLLAGE_HEIGHT};
   }

   /**
    * Must be the first call, because every other method reads collage and index. Stored matrices
    * are used only when both exist; otherwise the shape is laid out afresh.
    */
   public final void init(CollageView collage, int index) {
      this.collage = collage;
      this.index = index;
      Matrix shapeMatrix = collage.getWork().getStates().getShapeMatrix(index);
      Matrix bitmapMatrix = collage.getWork().getStates().getBitmapMatrix(index);
      if (shapeMatrix != null && bitmapMatrix != null) {
         this.applyMatrices(shapeMatrix, bitmapMatrix);
      } else {
         this.initDefaultShape();
      }
   }

   public final void initDefaultShape() {
      this.bounds = new RectF();
      if (this.collage.getWork().isFreeStyle()) {
         // The template cell is used only for its bounds here; the actual outline becomes the
         // bitmap's rotated rectangle.
         Path actualShapePath = this.collage.getShapesConfig().getActualShapePath(this.index, this.collage.getCollageWidth(), this.collage.getCollageHeight());
         RectF shapeBounds = new RectF();
         FilterPresets.getPathBounds(shapeBounds, actualShapePath);
         this.contentMatrix = new Matrix();
         Path imagePath = new Path();
         RectF imageBounds = new RectF();
         RectF imageRect = new RectF(0.0F, 0.0F, this.getShapeWidth(), this.getShapeHeight());
         Path.Direction direction = Path.Direction.CW;
         imagePath.addRect(imageRect, direction);
         Matrix matrix = this.contentMatrix;
         // Free style tilts each image by a random angle of 5 to 15 degrees either way
         double random = Math.random();
         double angle;
         double offset;
         if (random >= 0.5) {
            angle = (random - 0.5) * 20.0;
            offset = 5.0;
         } else {
            angle = (random - 0.5) * 20.0;
            offset = -5.0;
         }

         // imageBounds is still empty at this point, so the rotation pivots on (0, 0).
         matrix.postRotate((float) (angle + offset), imageBounds.centerX(), imageBounds.centerY());
         imagePath.transform(this.contentMatrix);
         FilterPresets.getPathBounds(imageBounds, imagePath);
         // The image shrinks to fit inside the cell but never grows; for example, cell 200×100 and
         // image 400×400 give min(0.5, 0.25) = 0.25.
         float scale = Math.min(shapeBounds.width() / imageBounds.width(), shapeBounds.height() / imageBounds.height());
         if (scale > 1.0F) {
            scale = 1.0F;
         }

         this.contentMatrix.postScale(scale, scale);
         // The offset puts the scaled image's centre on the cell's centre.
         float dx = shapeBounds.centerX() - imageBounds.width() * scale / 2.0F;
         float dy = shapeBounds.centerY() - imageBounds.height() * scale / 2.0F;
         this.contentMatrix.postTranslate(dx, dy);
         imagePath.transform(this.contentMatrix);
         // displayMatrix starts as a copy, so later gestures can change it separately from
         // contentMatrix.
         this.displayMatrix = new Matrix(this.contentMatrix);
         this.path = new Path();
         this.path.addRect(0.0F, 0.0F, this.getShapeWidth(), this.getShapeHeight(), direction);
         this.path.transform(this.contentMatrix);
         Path path = this.path;
         FilterPresets.getPathBounds(this.bounds, path);
         // Applying the margin from 0 to the current inner margin shrinks a fresh outline by the
         // full margin.
         this.applyBorderMargin(0.0F, this.collage.getBordersConfig().getInnerMargin());
      } else {
         Path path = this.path = this.collage.getShapesConfig().getActualShapePath(this.index, this.collage.getCollageWidth(), this.collage.getCollageHeight());
         FilterPresets.getPathBounds(this.bounds, path);
         this.contentMatrix.reset();
         // The margin is applied before fitToBounds, because applyBorderMargin recomputes bounds
         // through updateRegion and the fit must use the shrunk cell.
         this.applyBorderMargin(0.0F, this.collage.getBordersConfig().getInnerMargin());
         this.fitToBounds();
      }
   }

   public final void rotate(float degrees) {
      float[] center = this.getCenterPoint();
      this.displayMatrix.postRotate(degrees, center[0], center[1]);
      // Only free-style shapes turn their outline; in fixed cells the image turns inside a
      // stationary outline.
      if (this.collage.getWork().isFreeStyle()) {
         this.contentMatrix.postRotate(degrees, center[0], center[1]);
         Matrix matrix = new Matrix();
         matrix.postRotate(degrees, center[0], center[1]);
         this.path.transform(matrix);
         this.updateRegion();
      }
   }

   public final void scale(float scaleX, float scaleY) {
      float scale = this.getScale();
      float resultX = scale * scaleX;
      // Ignore scaling that would make the image too small or too large
      if (!(Math.abs(resultX) < 0.12F)) {
         float resultY = scale * scaleY;
         // Both axes are checked against the resulting scale; for example, current scale 0.5 and
         // factor 0.2 give 0.1, which is below 0.12, so the gesture is dropped.
         if (!(Math.abs(resultY) < 0.12F) && !(Math.abs(resultX) > 10.0F) && !(Math.abs(resultY) > 10.0F)) {
            float[] center = this.getCenterPoint();
            this.displayMatrix.postScale(scaleX, scaleY, center[0], center[1]);
            if (this.collage.getWork().isFreeStyle()) {
               this.contentMatrix.postScale(scaleX, scaleY, center[0], center[1]);
               Matrix matrix = new Matrix();
               matrix.postScale(scaleX, scaleY, center[0], center[1]);
               this.path.transform(matrix);
               this.updateRegion();
            }
         }
      }
   }

   /**
    * Free-style shapes are sized by contentMatrix, so they are left alone.
    */
   public final void fitToBounds() {
      if (this.collage.getWork().isFreeStyle()) {
         return;
      }
      // Cover-style fit: the larger ratio fills the cell and crops the rest. For example, bounds
      // 300×200 and bitmap 600×600 give scale 0.5, so the image is 300×300 and top is shifted up
      // by 50.
      float scale = Math.max(this.bounds.width() / this.getShapeWidth(), this.bounds.height() / this.getShapeHeight());
      float top = this.bounds.top - (this.getShapeHeight() * scale - this.bounds.height()) / 2.0F;
      float left = this.bounds.left - (this.getShapeWidth() * scale - this.bounds.width()) / 2.0F;
      (this.displayMatrix = new Matrix()).reset();
      this.displayMatrix.postScale(scale, scale);
      this.displayMatrix.postTranslate(left, top);
   }

   public final void applyMatrices(Matrix shapeMatrix, Matrix bitmapMatrix) {
      this.bounds = new RectF();
      if (this.collage.getWork().isFreeStyle()) {
         // In free style the stored shape matrix alone places the image, and bitmapMatrix is not
         // used.
         this.contentMatrix = shapeMatrix;
         this.displayMatrix = new Matrix(this.contentMatrix);
         (this.path = new Path()).addRect(0.0F, 0.0F, this.getShapeWidth(), this.getShapeHeight(), Path.Direction.CW);
         this.path.transform(this.contentMatrix);
         Path path = this.path;
         FilterPresets.getPathBounds(this.bounds, path);
      } else {
         Path path = this.path = this.collage.getShapesConfig().getActualShapePath(this.index, this.collage.getCollageWidth(), this.collage.getCollageHeight());
         this.contentMatrix = shapeMatrix;
         this.displayMatrix = bitmapMatrix;
         // In fixed cells the template outline is moved by the stored shape matrix, while the
         // stored bitmap matrix places the image.
         path.transform(shapeMatrix);
         Path transformed = this.path;
         FilterPresets.getPathBounds(this.bounds, transformed);
      }

      this.updateRegion();
   }

   public final void translate(float dx, float dy) {
      // A zero move returns early, which skips the costly updateRegion and bitmap rebuild.
      if (dx == 0.0F && dy == 0.0F) {
         return;
      }
      this.displayMatrix.postTranslate(dx, dy);
      if (this.collage.getWork().isFreeStyle()) {
         Matrix matrix = new Matrix();
         matrix.postTranslate(dx, dy);
         this.path.transform(matrix);
         this.contentMatrix.postTranslate(dx, dy);
         this.updateRegion();
      }
   }

   public final void updateRegion() {
      Path path = this.path;
      FilterPresets.getPathBounds(this.bounds, path);
      this.renderCache();
      Region region = this.region;
      if (region != null) {
         region.setEmpty();
      } else {
         this.region = new Region();
      }

      RectF bounds = this.bounds;
      this.region.setPath(this.path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
   }

   public final void applyBorderMargin(float oldMargin, float newMargin) {
      float width = this.bounds.width();
      float newTotal = newMargin * 2.0F;
      float oldWidth = this.bounds.width();
      float oldTotal = oldMargin * 2.0F;
      // Scales the outline about its centre from the old margin to the new one; for example, width
      // 200 with old margin 0 and new margin 10 gives 180 / 200 = 0.9.
      float scaleX = (width - newTotal) / (oldWidth - oldTotal);
      float scaleY = (this.bounds.height() - newTotal) / (this.bounds.height() - oldTotal);
      Matrix matrix = new Matrix();
      matrix.postScale(scaleX, scaleY, this.bounds.centerX(), this.bounds.centerY());
      // contentMatrix collects the same scale, so toCollagePoint keeps matching the shrunk
      // outline.
      this.contentMatrix.postScale(scaleX, scaleY, this.bounds.centerX(), this.bounds.centerY());
      this.path.transform(matrix);
      this.updateRegion();
   }

   public final void renderCache() {
      // Empty or inverted bounds leave the previous cache in place.
      if (!(this.bounds.width() <= 0.0F) && !(this.bounds.height() <= 0.0F)) {
         if (this.cachedBitmap != null) {
            this.cachedBitmap = null;
         }

         this.cachedBitmap = Bitmap.createBitmap((int) this.bounds.width(), (int) this.bounds.height(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(this.cachedBitmap);
         Matrix matrix = new Matrix();
         RectF bounds = this.bounds;
         // Shifting by the bounds' top-left makes the path's bounding box start at (0, 0) in the
         // bitmap.
         matrix.setTranslate(-bounds.left, -bounds.top);
         Path localPath = new Path();
         this.path.transform(matrix, localPath);
         Paint paint = new Paint(1);
         CornerPathEffect cornerPathEffect = this.collage.getBordersConfig().getShapeBorderConfig(this.index).getCornerPathEffect();
         // The corner effect is used only when the border radius is positive and an effect exists,
         // so square corners stay sharp.
         if (this.collage.getBordersConfig().getShapeBorderConfig(this.index).getRadiusValue() > 0.0F && cornerPathEffect != null) {
            paint.setPathEffect(cornerPathEffect);
         }

         paint.setFilterBitmap(true);
         paint.setColor(-65536);
         paint.setStyle(Paint.Style.FILL);
         canvas.drawPath(localPath, paint);
      }
   }

   public final void refreshMargins(LinkedHashMap map) {
      // The map's keys are point indices; its values are not read.
      for (Integer key : (Set<Integer>) map.keySet()) {
         int pointIndex = key;
         if (!this.collage.getShapesConfig().hasShapePoint(this.index, pointIndex)) {
            continue;
         }

         // Only the first point that belongs to this shape triggers a rebuild
         this.path = this.collage.getShapesConfig().getActualShapePath(this.index, this.collage.getCollageWidth(), this.collage.getCollageHeight());
         Path templatePath = this.collage.getShapesConfig().getTemplate().getShapePath(this.index, this.collage.getCollageWidth(), this.collage.getCollageHeight());
         FilterPresets.getPathBounds(new RectF(), templatePath);
         Path path = this.path;
         FilterPresets.getPathBounds(this.bounds, path);
         float innerMargin = this.collage.getBordersConfig().getInnerMargin();
         float width = this.bounds.width();
         float margin = innerMargin * 2.0F;
         // The scale starts from a zero margin because the path was just rebuilt from the config;
         // for example, width 200 with margin 10 gives 0.9.
         float scaleX = (width - margin) / (this.bounds.width() - 0.0F);
         float scaleY = (this.bounds.height() - margin) / (this.bounds.height() - 0.0F);
         // Resetting first stops earlier margin scales from adding up with the new one.
         this.contentMatrix.reset();
         this.contentMatrix.postScale(scaleX, scaleY, this.bounds.centerX(), this.bounds.centerY());
         this.path.transform(this.contentMatrix);
         this.updateRegion();
         // fitToBounds runs after updateRegion, so the image is fitted to the recomputed bounds.
         this.fitToBounds();
         // One rebuild covers every moved point of this shape, so the loop stops after the first
         // match.
         break;
      }
   }
}
