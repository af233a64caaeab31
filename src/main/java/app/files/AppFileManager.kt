/*
 * Builds and creates work folders and file paths under the app's internal files directory, and
 * downloads remote files into them through a shared HTTP client. Each generated name joins the
 * current time in milliseconds with a process-wide counter, so two names made in the same
 * millisecond still differ. getEntityFile and getEntityTempFile resolve an entity's relative path
 * under the primary or secondary base folder, and getEntityPath chooses between those and the
 * stored path by work type. httpClient must be assigned before downloadFile runs, and appContext
 * must be available from AndroidApplication.
 */
package app.files

import com.google.gson.Gson
import com.belralin.app.db.entity.WorkEntity
import strings.StringDecoder
import com.belralin.app.basic.AndroidApplication
import android.content.Context
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request

object AppFileManager {

    /**
     * Shared by every name builder here, and getAndIncrement hands each value out once even across
     * threads, so at time 5000 two calls give suffixes 5000-1 and 5000-2.
     */
    val counter = AtomicInteger(1)

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so
     * downloadFile fails until a client is set.
     */
    lateinit var httpClient: OkHttpClient

    /**
     * Returns the folder together with its bare name, which is relative to the primary base
     * folder.
     */
    fun createWorkFolder(): Pair<File, String> {
        val baseDir = getPrimaryDir() // будет создан, если не существует
        val dirName = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}-${counter.getAndIncrement()}"
        val dir = File(baseDir, dirName)
        if (!dir.exists()) dir.mkdirs() // ← создать новую папку с временем
        return Pair(dir, dirName)
    }

    /**
     * Same naming as createWorkFolder but under the secondary base folder; the shared counter
     * keeps the two from handing out the same suffix.
     */
    fun createTempSubdir(): Pair<File, String> {
        val baseDir = getSecondaryDir() // будет создан, если не существует
        val dirName = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}-${counter.getAndIncrement()}"
        val dir = File(baseDir, dirName)
        if (!dir.exists()) dir.mkdirs() // ← создать новую папку с временем
        return Pair(dir, dirName)
    }

    /**
     * Creates only the parent folder, not the file, and returns an absolute path; extension "jpg"
     * gives a name ending in "<millis>-<n>.jpg".
     */
    fun createFilePath(extension: String): String {
        val baseDir = File(appContext.filesDir.absolutePath, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        val fileName = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}-${counter.getAndIncrement()}.$extension"
        val file = File(baseDir, fileName)
        return file.absolutePath
    }

    /**
     * Blocks the caller until the whole body is copied, and returns true only then, or false on a
     * non-success status or an IOException; an invalid URL makes Request.Builder throw
     * IllegalArgumentException, which is not caught.
     */
    fun downloadFile(url: String, dirPath: String, fileName: String): Boolean {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        val buffer = ByteArray(4 * 1024)
        try {
            val request = Request.Builder().url(url).build()
            val httpCall = httpClient.newCall(request)
            val response = httpCall.execute()
            // A non-success status returns here, before any folder or file is created; finally
            // still runs with both streams null.
            if (!response.isSuccessful) return false

            // dirPath names the target folder, not the file, and is created with its parents if
            // missing.
            val outputFile = File(dirPath)
            if (!outputFile.exists()) {
                outputFile.mkdirs()
            }
            val targetFile = File(outputFile, fileName)
            // A null body throws NullPointerException, which the IOException handler below does
            // not catch.
            val responseBody = response.body!!

            input = responseBody.byteStream()
            // FileOutputStream truncates any existing file with the same name.
            output = FileOutputStream(targetFile)
            val fileSize = responseBody.contentLength()

            var downloadedSize = 0
            var read: Int
            // read returns -1 at end of stream and also stores the count, so only the bytes
            // actually read are written.
            while (input.read(buffer).also { read = it } != -1) {
                downloadedSize += read
                output.write(buffer, 0, read)
                val progress = kotlin.math.floor((downloadedSize / fileSize.toDouble()) * 100)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            output.flush()
            return true
        } catch (e: IOException) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return false
        } finally {
            // Each stream closes in its own try, so a failure closing input still lets output
            // close.
            try {
                input?.close()
            } catch (e: IOException) {
            }
            try {
                output?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Created on first use so callers can write into it right away.
     */
    fun getPrimaryDir(): File {
        val primaryDir = File(appContext.filesDir.absolutePath, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!primaryDir.exists()) {
            primaryDir.mkdirs() // ← создать, если не существует
        }
        return primaryDir
    }

    fun getSecondaryDir(): File {
        val secondaryDir = File(appContext.filesDir.absolutePath, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!secondaryDir.exists()) {
            secondaryDir.mkdirs() // ← создать, если не существует
        }
        return secondaryDir
    }

    /**
     * entity.path is taken as relative to the primary folder and created as a directory, so the
     * returned File is a folder.
     */
    fun getEntityFile(entity: WorkEntity): File {
        val primaryDir = getPrimaryDir()
        val file = File(primaryDir, entity.path)
        if (!file.exists()) {
            file.mkdirs() // создаём папку, если не существует
        }
        return file
    }

    /**
     * Same as getEntityFile but resolved under the secondary folder.
     */
    fun getEntityTempFile(entity: WorkEntity): File {
        val secondaryDir = getSecondaryDir()
        val file = File(secondaryDir, entity.path)
        if (!file.exists()) {
            file.mkdirs() // создаём папку, если не существует
        }
        return file
    }

    /**
     * setExclusionStrategies applies FieldExclusionStrategy to both serialization and
     * deserialization with this shared instance.
     */
    var gson: Gson = GsonBuilder().setExclusionStrategies(FieldExclusionStrategy()).create()

    /**
     * Read on each access rather than cached, so it reflects whatever AndroidApplication holds at
     * call time.
     */
    val appContext: Context
        get() = AndroidApplication.appContext

    /**
     * Ordinals 0 and 1 append a fixed child name to the entity's folder, creating that folder as a
     * side effect, while 2 and 3 return the stored path unchanged; reordering the enum changes
     * which branch an entity takes.
     */
    fun getEntityPath(entity: WorkEntity) : String {
        // dispatch on the position of the work type in its enum
        return when (entity.workType.ordinal) {
            0 -> File(getEntityFile(entity), StringDecoder.decode(byteArrayOf(), byteArrayOf())).absolutePath
            1 -> File(getEntityTempFile(entity), StringDecoder.decode(byteArrayOf(), byteArrayOf())).absolutePath
            2 -> entity.path
            3 -> entity.path
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
