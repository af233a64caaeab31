package app.metrics

import cynetix.AssetCopier
import java.io.File

/** Unpacks a downloaded archive (ModelStorage). */
object ScreenMetrics {

    /** Extracts every entry of the zip [archive] under [targetDir], keeping the entries' folders. */
    @JvmStatic
    fun extractTo(archive: File, targetDir: File) {
        // use closes the archive stream even when extraction throws.
        archive.inputStream().use { AssetCopier.copyStream(it, targetDir.path) }
    }
}
