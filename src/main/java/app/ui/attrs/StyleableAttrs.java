/*
 * Holds two constant int arrays: viewAttrs with seven entries and themeAttrs with two.
 */
package app.ui.attrs;

public abstract class StyleableAttrs {
    public static final int[] viewAttrs = {
            16842931,
            2130969327,
            2130969328,
            2130969329,
            2130969378,
            2130969388,
            2130969389
    };

    public static final int[] themeAttrs = {
            2130969316,
            2130969734
    };
}
