/*
 * Takes CollageLayoutBuilder's grid layouts for two cells as its templates.
 */
package app.collage.layout

/** The two-photo layouts. */
class DefaultCollageTemplates : CollageLayoutBase() {
    init {
        templates = CollageLayoutBuilder.gridLayouts(2)
    }
}
