package app.background

import android.graphics.Bitmap
import app.files.AppFileManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Writes pictures into files: at a given place, or as a new file in the app's output folder. */
object Background {
    /** Compresses [bitmap] into [file] at full quality; false when it couldn't be written. */
    @JvmStatic
    fun writeBitmapTo(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat): Boolean {
        return try {
            // Missing parent folders are created first. If that fails, opening the stream throws
            // and false is returned.
            file.parentFile?.mkdirs()
            // Quality 100 is ignored by lossless PNG. The result is compress's own success flag.
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: IOException) {
            false
        }
    }

    /** Writes [bitmap] to a new file with the [extension] in the app's output folder and returns it. */
    @JvmStatic
    fun writeBitmap(bitmap: Bitmap, extension: String, format: Bitmap.CompressFormat): File {
        val file = File(AppFileManager.createFilePath(extension))
        // The file is returned whether or not the write succeeded.
        writeBitmapTo(bitmap, file, format)
        return file
    }
}
