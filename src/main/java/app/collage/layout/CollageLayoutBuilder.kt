package app.collage.layout

import com.belralin.app.collagex.model.CollageTemplate
import com.belralin.app.collagex.model.CollageTemplate.Companion.COLLAGE_HEIGHT
import com.belralin.app.collagex.model.CollageTemplate.Companion.COLLAGE_WIDTH
import com.belralin.app.collagex.model.ShapePoint

/**
 * The grid layouts of a collage of [cellCount] photos: the photos in rows (each row cut into equal
 * cells) or, turned, in columns; every way of sharing the photos out over up to four rows of up to
 * four cells each.
 */
class CollageLayoutBuilder(cellCount: Int) : CollageLayoutBase() {
    init {
        templates = gridLayouts(cellCount)
    }

    companion object {
        private const val MAX_PARTS = 4

        /** Free style's starting layouts, by the index CollageShapesConfig picks: 1, 2 stacked, 2 side by side, 3, 4, 5, 6 wide, 6 tall, 7 wide, 7 tall, 8, 9, 10 photos. */
        @JvmStatic
        fun freeStyle(): CollageLayoutBuilder = CollageLayoutBuilder(0).apply {
            // CollageLayoutBuilder(0) starts with no templates, since 0 has no composition. The
            // list is replaced here.
            templates = arrayListOf(
                grid(listOf(1), false), grid(listOf(1, 1), false), grid(listOf(2), false),
                grid(listOf(1, 2), false), grid(listOf(2, 2), false), grid(listOf(2, 3), false),
                grid(listOf(3, 3), false), grid(listOf(2, 2, 2), false), grid(listOf(3, 4), false),
                grid(listOf(2, 3, 2), false), grid(listOf(3, 2, 3), false), grid(listOf(3, 3, 3), false),
                grid(listOf(3, 4, 3), false)
            )
        }

        @JvmStatic
        fun gridLayouts(cellCount: Int): ArrayList<CollageTemplate> {
            val rowSets = ArrayList<List<Int>>()
            compositions(cellCount, ArrayList(), rowSets)
            val templates = ArrayList<CollageTemplate>()
            for (columns in listOf(false, true)) {
                for (rows in rowSets) {
                    // one row of cells turned is one column of cells: that one is already there
                    if (columns && (rows.size == 1 || rows.all { it == 1 })) continue
                    templates.add(grid(rows, columns))
                }
            }
            return templates
        }

        /**
         * Collects every ordered split of left into at most four parts of 1 to 4. prefix is shared
         * and restored after each call.
         */
        private fun compositions(left: Int, prefix: ArrayList<Int>, out: ArrayList<List<Int>>) {
            if (left == 0) {
                // The list is copied because prefix keeps changing after this point.
                if (prefix.isNotEmpty()) out.add(ArrayList(prefix))
                return
            }
            if (prefix.size == MAX_PARTS) return
            for (part in 1..minOf(left, MAX_PARTS)) {
                prefix.add(part)
                compositions(left - part, prefix, out)
                prefix.removeAt(prefix.size - 1)
            }
        }

        /** Rows of [rows] cells each (or, [columns], columns of them). */
        private fun grid(rows: List<Int>, columns: Boolean): CollageTemplate {
            val template = CollageTemplate()
            // Columns swap the axes, so "along" becomes vertical.
            fun point(along: Float, across: Float): ShapePoint =
                if (columns) ShapePoint(across * COLLAGE_WIDTH, along * COLLAGE_HEIGHT)
                else ShapePoint(along * COLLAGE_WIDTH, across * COLLAGE_HEIGHT)
            for ((r, cells) in rows.withIndex()) {
                // Rows have equal height. For rows [1,2], row 0 spans 0 to 0.5 with one full-width
                // cell. Row 1 holds cells 0 to 0.5 and 0.5 to 1.
                val top = r.toFloat() / rows.size
                val bottom = (r + 1).toFloat() / rows.size
                for (c in 0 until cells) {
                    val left = c.toFloat() / cells
                    val right = (c + 1).toFloat() / cells
                    // Corners are given in order: top-left, bottom-left, bottom-right, top-right
                    // (axes swapped when turned).
                    template.addSimpleShape(point(left, top), point(left, bottom), point(right, bottom), point(right, top))
                }
            }
            return template.done()
        }
    }
}
