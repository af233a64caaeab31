package com.belralin.app.collagex.model

import android.graphics.Color
import android.graphics.CornerPathEffect

/**
 * The borders of a collage's cells: the margin kept inside every cell, and each cell's own border
 * (stroke width and colour) and corner radius, by cell index. Saved with the work (JSON).
 */
class CollageBordersConfig {
    var innerMargin: Float = 0f
    /**
     * Keys are cell indices. A cell without an entry has the defaults.
     */
    private val shapeBorders = HashMap<Int, ShapeBorderConfig>()

    /** The border of cell [index], made with no stroke, black and square corners the first time it is asked for. */
    fun getShapeBorderConfig(index: Int): ShapeBorderConfig =
        shapeBorders.getOrPut(index) { ShapeBorderConfig() }

    /** One cell's border: stroke width, colour and corner radius. */
    class ShapeBorderConfig {
        var strokeWidth: Float = 0f
        var color: Int = Color.BLACK
        var radiusValue: Float = 0f

        /** Rounds the cell's corners by [radius] (0: square corners). */
        fun setRadius(radius: Float) {
            radiusValue = radius
        }

        /** Gives the cell a border of colour [color] and stroke width [width]. */
        fun setBorder(color: Int, width: Float) {
            this.color = color
            strokeWidth = width
        }

        /** The path effect that rounds the cell's outline, none for square corners. */
        val cornerPathEffect: CornerPathEffect?
            get() = if (radiusValue > 0f) CornerPathEffect(radiusValue) else null
    }
}
