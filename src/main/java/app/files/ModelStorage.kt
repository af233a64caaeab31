/*
 * Manages per-asset folders under the app's files directory. When an asset's folder is missing, it
 * is rebuilt off the UI thread: the old archive is deleted, fetched again through
 * AppFileManager.downloadFile, the old folder is removed, and the archive is extracted with
 * ScreenMetrics.extractTo. Callers enter through runWhenFileReady, which queues ExportTask code 0;
 * that task calls removeFile and then posts the caller's callback. The three names below are
 * decoded once, when the object is initialized, and they fix the directory name and the archive
 * naming.
 */
package app.files

import android.content.Context
import app.metrics.ScreenMetrics
import app.photoselector.bridge.TaskRunnable
import strings.StringDecoder
import app.ui.BaseBindingActivity
import cynetix.TaskRunner
import java.io.File
import java.util.Locale

/**
 * Storage helper for archives unpacked into the app's files directory.
 */
object ModelStorage {

    @JvmField
    val FILE_DIR_NAME =
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

    /**
     * This is a format pattern that takes the asset name and yields the download name used by
     * reDownloadFile.
     */
    @JvmField
    val FILE_NAME_SUFFIX =
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

    @JvmField
    val FILE_NAME_PREFIX =
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @JvmStatic
    fun clearStorage(context: Context) {
        val storageDir = File(getFilePath(context))
        // File.delete removes a directory only when it is empty. The download below runs whether
        // or not the delete succeeded.
        if (storageDir.exists()) storageDir.delete()
        AppFileManager.downloadFile(
            FILE_NAME_PREFIX,
            context.filesDir.absolutePath,
            FILE_DIR_NAME
        )
    }

    @JvmStatic
    fun fileExists(
        context: BaseBindingActivity<*>,
        assetName: String
    ): Boolean {
        // Only the folder named after the asset is checked, not the archive stored beside it.
        return getFile(context, assetName).exists()
    }

    /** Runs the callback once the asset folder exists, preparing it in the background first if needed. */
    @JvmStatic
    fun runWhenFileReady(
        activity: BaseBindingActivity<*>,
        assetName: String,
        onReady: () -> Unit
    ) {
        // A finishing activity gets neither the callback nor a rebuild.
        if (activity.isFinishing) return
        if (fileExists(activity, assetName)) {
            activity.runOnUiThread(
                TaskRunnable(
                    onReady,
                    1
                )
            )
        } else {
            // This is posted to the UI thread before the background rebuild is queued.
            activity.runOnUiThread(
                ClickListener(
                    activity,
                    0
                )
            )
            TaskRunner.execute(
                ExportTask(activity, 0, assetName, onReady)
            )
        }
    }

    /**
     * Deletes the old archive, writes it again, removes the old folder and extracts the archive
     * into the files directory; returns false at the first step that fails.
     */
    @JvmStatic
    fun removeFile(
        context: Context,
        assetName: String
    ): Boolean {
        // The flag starts true, so a missing archive counts as removed. Each step overwrites it
        // and the method returns false at the first failure. For example, if the old folder cannot
        // be deleted, the archive is downloaded again but not extracted.
        var boolean = true
        val modelFile = File(
            context.filesDir.absolutePath,
            assetName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (modelFile.exists()) {
            boolean = modelFile.delete()
        }
        if (!boolean) return false
        boolean = reDownloadFile(context, assetName)
        if (!boolean) return false
        val unzipDir = getFile(context, assetName)
        if (unzipDir.exists()) {
            boolean = unzipDir.deleteRecursively()
        }
        if (!boolean) return false
        try {
            // Extraction targets filesDir itself. fileExists later looks for the folder that
            // getFile names, so the archive's contents must produce that folder.
            ScreenMetrics.extractTo(modelFile, context.filesDir)
        } catch (e: Throwable) {
            boolean = false
        }
        return boolean
    }


    /**
     * The download target is the same file name that removeFile deleted, so the fresh archive
     * takes the old one's place before extraction.
     */
    private fun reDownloadFile(context: Context, assetName: String): Boolean {
        // Locale.ENGLISH keeps any number formatting in the pattern independent of the device
        // locale.
        val fileName = String.format(
            Locale.ENGLISH,
            FILE_NAME_SUFFIX, assetName
        )
        return AppFileManager.downloadFile(
            fileName,
            context.filesDir.absolutePath,
            assetName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    @JvmStatic
    fun getFilePath(context: Context): String {
        // No separator is inserted, so FILE_DIR_NAME must carry its own leading separator to name
        // a child of filesDir.
        return context.filesDir.absolutePath + FILE_DIR_NAME
    }

    @JvmStatic
    fun getFile(context: Context, fileName: String): File {
        return File(
            context.filesDir.absolutePath,
            fileName
        )
    }
}
