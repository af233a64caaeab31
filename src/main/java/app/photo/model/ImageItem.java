package app.photo.model;

/** One image found on the device (MediaStore or a folder scan) or taken with the camera. */
public final class ImageItem {
    public final MediaKind kind;
    public final String name;
    private final String path;
    private final String uri;
    /** Last-modified time of the file, in milliseconds. */
    public final long modified;

    /**
     * Every field is set once here and never changes afterwards; arguments are stored as given,
     * without checks.
     */
    public ImageItem(MediaKind kind, String name, String path, String uri, long modified) {
        this.kind = kind;
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.modified = modified;
    }

    /** Absolute path of the image file. */
    public String getPath() {
        return path;
    }

    /** What the image loader is given (the file's path here). */
    public String getUri() {
        return uri;
    }
}
