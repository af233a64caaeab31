package mosaic;

/**
 * How a mosaic brush item paints: KIND_1 with a mosaic-filtered copy of the photo
 * (BitmapFilters.createMosaicBitmap), KIND_2 with square blocks each filled with the colour of its
 * top-left pixel, KIND_3 with the item's drawable as a pattern.
 */
public enum MosaicKind {
    KIND_1, KIND_2, KIND_3
}
