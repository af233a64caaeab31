package app.photoselector.bridge;

import app.photo.model.ImageItem;

import java.util.ArrayList;

/** The photos picked in the selector: the chosen images, their paths, and the mode the screen returned. */
public final class PhotoSelection {
    /**
     * items and paths start empty, never null; mode stays 0 until the screen sets it.
     */
    public ArrayList<ImageItem> items = new ArrayList<>();
    public ArrayList<String> paths = new ArrayList<>();
    public int mode;
}
