package app.photo.model;

/** What an entry of the photo selector holds. */
public enum MediaKind {
    IMAGE,
    /**
     * An entry of the selector that is a header rather than an image.
     */
    HEADER
}
