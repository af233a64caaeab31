/*
 * Immutable holder that pairs a BitmapPair option with an integer index.
 */
package app.editor.panel;

import app.blend.BitmapPair;

public final class FilterOption {
    public final BitmapPair option;
    public final int index;

    public FilterOption(BitmapPair option, int index) {
        this.option = option;
        this.index = index;
    }
}
