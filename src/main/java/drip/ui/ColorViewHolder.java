package drip.ui;

/**
 * One entry of the drip and art screens' colour list: a colour value ({@link #isColor}) or a drawable
 * resource id drawn as the swatch.
 */
public final class ColorViewHolder {
    /**
     * A colour value when isColor is true, else a drawable resource id.
     */
    public int color;
    public boolean isColor;
}
