/*
 * Callback that receives the ColorItem2 tapped in TextColorAdapter's list.
 */
package app.picker.adapter;

public interface TextColorListener {
    void onColorSelected(ColorItem2 item);
}
