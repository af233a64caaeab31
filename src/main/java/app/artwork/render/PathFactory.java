/*
 * Single-method interface that produces an Android Path from two int arguments.
 */
package app.artwork.render;

import android.graphics.Path;

public interface PathFactory {
    Path createPath(int x, int y);
}
