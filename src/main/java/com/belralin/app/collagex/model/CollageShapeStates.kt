package com.belralin.app.collagex.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.geometry.EffectSettings

/**
 * The photos of a collage's cells and how each sits in its cell: the photo's path, its adjust settings,
 * the saved cell and photo matrices, and the order the cells are drawn in (last on top). Saved with the
 * work (JSON): the bitmaps are loaded again from the paths by [init].
 */
class CollageShapeStates(paths: List<String>) {
    val paths = ArrayList<String>(paths)
    /**
     * Cells are drawn in index order at first, so cell 0 is at the bottom.
     */
    val showOrder = ArrayList<Int>((paths.indices).toList())
    private val shapeMatrixValues = HashMap<Int, FloatArray>()
    private val bitmapMatrixValues = HashMap<Int, FloatArray>()
    private val parameters = HashMap<Int, EffectSettings>()

    @Transient
    private var bitmaps: HashMap<Int, Bitmap>? = null

    /**
     * After loading from JSON the transient map is null, so it is created on first use.
     */
    private fun loaded(): HashMap<Int, Bitmap> = bitmaps ?: HashMap<Int, Bitmap>().also { bitmaps = it }

    /** Loads each cell's photo, scaled down so its longer side is about [maxSize] pixels. */
    fun init(maxSize: Int) {
        val map = loaded()
        for ((index, path) in paths.withIndex()) {
            // Cells already loaded are kept, so init can run again after a swap or a reload.
            if (map[index] != null) continue
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // The sample size is a power of two. For example, a 4000 px side with maxSize 1000
            // gives 4, decoding at 1000 px. An unreadable file gives null and its cell stays
            // empty.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })?.let { map[index] = it }
        }
    }

    fun getShapeBitmap(index: Int): Bitmap? = loaded()[index]

    /** Gives cell [index] a new (adjusted or replaced) photo. */
    fun setShapeBitmap(index: Int, bitmap: Bitmap) {
        val old = loaded().put(index, bitmap)
        // The replaced bitmap is recycled unless it is the same one, so callers must not keep
        // using it.
        if (old != null && old != bitmap) old.recycle()
    }

    fun getShapeBitmapParameter(index: Int): EffectSettings? = parameters[index]

    fun setShapeBitmapParameter(index: Int, settings: EffectSettings) {
        parameters[index] = settings
    }

    /**
     * Returns a new Matrix from the saved values on each call, or null if none was saved.
     */
    fun getShapeMatrix(index: Int): Matrix? = shapeMatrixValues[index]?.let { values -> Matrix().apply { setValues(values) } }

    fun getBitmapMatrix(index: Int): Matrix? = bitmapMatrixValues[index]?.let { values -> Matrix().apply { setValues(values) } }

    fun saveShapeMatrixValue(index: Int, matrix: Matrix) {
        // Matrices are kept as 9 floats so they can be written to JSON.
        shapeMatrixValues[index] = FloatArray(9).also { matrix.getValues(it) }
    }

    fun saveBitmapMatrixValue(index: Int, matrix: Matrix) {
        bitmapMatrixValues[index] = FloatArray(9).also { matrix.getValues(it) }
    }

    /** Swaps the photos (path, bitmap, settings and placement in the cell) of cells [first] and [second]. */
    fun swap(first: Int, second: Int) {
        if (first == second) return
        java.util.Collections.swap(paths, first, second)
        swapEntries(loaded(), first, second)
        swapEntries(parameters, first, second)
        // Cell matrices and showOrder stay with the cell position. Only the photo's own data
        // moves.
        swapEntries(bitmapMatrixValues, first, second)
    }

    private fun <V> swapEntries(map: HashMap<Int, V>, first: Int, second: Int) {
        // Both entries are removed before reinserting, so when only one cell has an entry the
        // other ends up without one.
        val a = map.remove(first)
        val b = map.remove(second)
        if (b != null) map[first] = b
        if (a != null) map[second] = a
    }

    /** Draws cell [index] last, over the others. */
    fun bringToFront(index: Int) {
        // remove here removes by value. An index not in showOrder leaves the order unchanged.
        if (showOrder.remove(index)) showOrder.add(index)
    }

    /** Draws cell [index] first, under the others. */
    fun bringToBack(index: Int) {
        if (showOrder.remove(index)) showOrder.add(0, index)
    }

    /** Runs [action] on each cell of [shapes] in drawing order, with its index. */
    fun <T> forEashShowShape(shapes: List<T>, action: (Int, T) -> Any?) {
        for (index in showOrder) {
            // Indices past the end of shapes are skipped.
            if (index < shapes.size) action(index, shapes[index])
        }
    }

    /** Frees the loaded photos. */
    fun release() {
        // The map is also cleared, so a later init decodes the photos again.
        bitmaps?.values?.forEach { it.recycle() }
        bitmaps?.clear()
    }
}
