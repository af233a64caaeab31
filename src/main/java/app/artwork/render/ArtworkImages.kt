package app.artwork.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belralin.app.artwork.model.TImageAttrs
import java.io.File

/** Loads the images of an artwork from its folder, and blurs a background image. */
object ArtworkImages {

    /** The image [attrs] names, from the work's folder [basePath] (or, failing that, from the app's assets). */
    @JvmStatic
    fun loadBitmap(context: Context, basePath: String, attrs: TImageAttrs): Bitmap? {
        // An image without a path yields null.
        val path = attrs.path ?: return null
        val file = File(basePath, path)
        // A file in the work's folder takes precedence over an asset with the same relative path.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.absolutePath)
        }
        return try {
            // A missing or unreadable asset yields null. decodeFile also returns null for a file
            // it can't decode.
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /** Blurs the mutable [bitmap] in place with [radius] (three box-blur passes, close to a Gaussian) and returns it. */
    @JvmStatic
    fun blur(bitmap: Bitmap?, radius: Int): Bitmap? {
        // A null bitmap or a radius below 1 is returned untouched. Otherwise the bitmap must be
        // mutable for setPixels.
        if (bitmap == null || radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        // Each of the two buffers holds w*h ints. A 1000 by 1000 image takes 4 MB per buffer.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        // Each round blurs rows into tmp, then columns back into pixels, so the result always ends
        // in pixels.
        repeat(3) {
            boxBlur(pixels, tmp, w, h, radius, true)
            boxBlur(tmp, pixels, w, h, radius, false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    // one pass of a running-sum box blur along rows (horizontal) or columns
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var red = 0; var g = 0; var b = 0
            fun at(i: Int): Int {
                // Indices past either end repeat the edge pixel, so borders don't darken.
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) src[line * w + c] else src[c * w + line]
            }
            for (i in -r..r) {
                val p = at(i)
                // Alpha uses ushr so the sign bit isn't spread into the sum.
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            // Window size: r = 2 gives 5 pixels. Integer division truncates each average.
            val n = 2 * r + 1
            for (i in 0 until len) {
                val out = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                if (horizontal) dst[line * w + i] = out else dst[i * w + line] = out
                // Slides the window by adding the pixel entering at i+r+1 and dropping the one
                // leaving at i-r.
                val add = at(i + r + 1)
                val sub = at(i - r)
                a += (add ushr 24) - (sub ushr 24)
                red += ((add shr 16) and 0xff) - ((sub shr 16) and 0xff)
                g += ((add shr 8) and 0xff) - ((sub shr 8) and 0xff)
                b += (add and 0xff) - (sub and 0xff)
            }
        }
    }
}
