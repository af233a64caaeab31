package app.stitch.ui;

/**
 * Image width and height.
 */
public final class ImageSize {

    public final int width, height;

    public ImageSize(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
