/*
 * Receives the BitmapPair of the option a user picks.
 */
package app.editor.panel;

import app.blend.BitmapPair;

public interface ItemSelectionListener {
    void onOptionSelected(BitmapPair option);
}
