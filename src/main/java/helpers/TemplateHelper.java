package helpers;

import com.belralin.app.collagex.model.CollageTemplate;
import com.belralin.app.collagex.model.ShapePoint;

import java.util.List;

public final class TemplateHelper {
	private TemplateHelper() {
	}

	/** Adds the last straight-edged cell through {@code points} to {@code template}, ends it and puts it in {@code templates}. */
	public static void addShapeAndFinish(CollageTemplate template, ShapePoint[] points, List<CollageTemplate> templates) {
		// done() ends the template, so these points must be the last shape added.
		templates.add(template.addSimpleShape(points).done());
	}

	/** The offset that centres a side of {@code length} units, scaled by {@code scale}, in {@code size} pixels ({@code divisor} 2). */
	public static float centerOffset(int length, float scale, float size, float divisor) {
		// Example: size 1000, length 8, scale 100, divisor 2 gives (1000 - 800) / 2 = 100.
		return (size - length * scale) / divisor;
	}
}
