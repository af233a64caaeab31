package app.data

import app.files.AppFileManager
import java.io.File

/** Where works and templates live: the works table, and each template's folder (copied once from the assets). */
object WorkStore {

    /**
     * Built on first use, so AppFileManager.appContext must be set before the first access.
     */
    val workDao: WorkDao by lazy { WorkDao(File(AppFileManager.appContext.filesDir, "works.json")) }

    /** The folder of template [templateId] under the app's files dir, copied there from assets/templates first if needed. */
    @JvmStatic
    fun templateDir(templateId: String): File {
        val dir = File(File(AppFileManager.appContext.filesDir, "templates"), templateId)
        // An existing but empty folder counts as missing and is copied into again.
        if (!dir.exists() || dir.list().isNullOrEmpty()) {
            copyAssets("templates/$templateId", dir)
        }
        return dir
    }

    private fun copyAssets(assetPath: String, target: File) {
        val assets = AppFileManager.appContext.assets
        val children = assets.list(assetPath)
        // AssetManager.list gives no children for a plain file, so a leaf is copied byte for byte.
        // A folder is recreated and each child is copied recursively.
        if (children.isNullOrEmpty()) {
            target.parentFile?.mkdirs()
            assets.open(assetPath).use { input -> target.outputStream().use { input.copyTo(it) } }
            return
        }
        target.mkdirs()
        for (child in children) {
            copyAssets("$assetPath/$child", File(target, child))
        }
    }
}
