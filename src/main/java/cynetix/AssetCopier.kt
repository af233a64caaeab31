package cynetix

import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Unpacks a bundled zip asset into a folder (HomeResultObserver). */
object AssetCopier {

    /** Extracts every entry of the zip read from [input] under the folder [targetDir], keeping the entries' folders. */
    @JvmStatic
    fun copyStream(input: InputStream, targetDir: String) {
        val root = File(targetDir)
        ZipInputStream(input.buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Entry names are joined to the root as given, so the zip's folder layout is kept.
                val out = File(root, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // A file can come before its folder entry, so its parents are made here.
                    out.parentFile?.mkdirs()
                    // copyTo stops at this entry's end, and the zip stays open for the next entry.
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
