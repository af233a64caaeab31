package drawing;

import android.graphics.Paint;
import android.graphics.Path;

/** One finished brush stroke: the path drawn and the paint it was drawn with. */
public final class MosaicStroke {
    public final Path path;
    public final Paint paint;

    /**
     * The given path and paint are kept as passed, not copied.
     */
    public MosaicStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
