package drip.ui;

/**
 * Listens to the colour list of the drip and art effect screens (PickerAdapter's colour mode): told the
 * colour item the user tapped.
 */
public interface ColorItem {
    /**
     * item.isColor tells a colour value from a drawable id.
     */
    void onColorSelected(ColorViewHolder item);
}
