/*
 * Holds the collage templates that subclasses fill in and renders them as thumbnails. getBitmaps
 * scales each template's cell paths from the collage size down to a 96 by 96 bitmap, then draws
 * every cell filled and outlined. The result has one bitmap per template, in list order.
 */
package app.collage.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.belralin.app.collagex.model.CollageTemplate;

import java.util.ArrayList;
import java.util.List;

/** A group of collage layouts, in the order they are offered. */
public abstract class CollageLayoutBase {
	private static final int THUMBNAIL_SIZE = 96;

	public ArrayList<CollageTemplate> templates = new ArrayList<>();

	/** A small picture of each layout, for the layout list: its cells, white with grey edges. */
	public List<Bitmap> getBitmaps() {
		ArrayList<Bitmap> bitmaps = new ArrayList<>();
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setColor(Color.WHITE);
		Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
		edge.setColor(Color.DKGRAY);
		edge.setStyle(Paint.Style.STROKE);
		edge.setStrokeWidth(2f);
		Matrix matrix = new Matrix();
		// X and y scale separately, so a collage that is not square is stretched to fill the
		// square; if COLLAGE_WIDTH were 960, x would scale by 0.1.
		matrix.setScale((float) THUMBNAIL_SIZE / CollageTemplate.COLLAGE_WIDTH, (float) THUMBNAIL_SIZE / CollageTemplate.COLLAGE_HEIGHT);
		for (CollageTemplate template : templates) {
			Bitmap bitmap = Bitmap.createBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (Path cell : template.getOriginalShapePaths()) {
				Path path = new Path();
				// transform writes into a new path, so the template's own paths keep their full
				// size.
				cell.transform(matrix, path);
				// The fill goes first and the 2-pixel stroke on top, so the white does not cover
				// the grey edge.
				canvas.drawPath(path, fill);
				canvas.drawPath(path, edge);
			}
			bitmaps.add(bitmap);
		}
		return bitmaps;
	}
}
