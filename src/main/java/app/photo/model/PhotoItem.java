package app.photo.model;

/** One folder of the photo selector: its name, the image shown as its cover, its path and image count. */
public final class PhotoItem {
    public String name;
    /** Path of the image shown for the folder ("" for none). */
    public String cover;
    /** The folder's path; "" stands for all images. */
    public String path;
    public int count;

    public String getTitle() {
        return name;
    }

    /** The folder's key in the selector: its path. */
    public String getKey() {
        // Two folders with the same path share a key; the all-images entry has the key "".
        return path;
    }

    public int getCount() {
        return count;
    }
}
