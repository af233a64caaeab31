/*
 * Holds three public static int arrays of fixed ids, named for themes and layouts, plus an empty
 * array with no entries.
 */
package app.res;

public abstract class StyleableIds {

	public static final int[] themeAttrs = {
		16843173,
		16843551,
		16844359,
		2130968623,
		2130969317,
	};
	public static final int[] layoutAttrs = {
		2130969166,
		2130969167,
		2130969168,
		2130969169,
		2130969170,
		2130969171,
		2130969172,
		2130969173,
	};
	public static final int[] emptyAttrs = {};
}
