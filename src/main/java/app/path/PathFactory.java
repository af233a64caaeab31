/*
 * Contract for producing a Path sized to a given width and height.
 */
package app.path;

import android.graphics.Path;

public interface PathFactory {
	Path createPath(int width, int height);
}
