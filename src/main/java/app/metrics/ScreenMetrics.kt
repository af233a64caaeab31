package app.metrics

import java.io.File
import java.util.zip.ZipInputStream

/** Unpacks a downloaded archive (ModelStorage). */
object ScreenMetrics {

    /** Extracts every entry of the zip [archive] under [targetDir], keeping the entries' folders. */
    @JvmStatic
    fun extractTo(archive: File, targetDir: File) {
        ZipInputStream(archive.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(targetDir, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
