package app.nativelib

import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.customview.widget.c_2
import androidx.customview.widget.d_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.F0_2
import app.animation.Keyframe
import app.common.Logger
import app.glide.ImageLifecycle
import app.glide.ImageLoaderFactory
import app.glide.RequestTreeNode
import app.misc.MigrationHolder
import app.net.HttpConnectionHolder
import app.picker.PickerClickListener
import app.widgets.ImageRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.reflect.KClass

open class LibraryLoaderFactory(@JvmField val kind: Int) : MenuPresenter.Callback, c_2, d_2, ViewModelProvider.Factory, ImageLoaderFactory, MigrationHolder, PickerClickListener {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = try {
            modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        if (!Modifier.isPublic(constructor.modifiers)) { 
            throw RuntimeException("Cannot create an instance of $modelClass")
        }

        return try {
            constructor.newInstance() as T
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    override fun onEvent(code: Int, payload: Serializable?) {
        when (kind) {
            24 -> {
            }
            else -> {
                if (code != 6 && code != 7 && code != 8) {
                    return
                }
                val error = payload as Throwable?
            }
        }
    }

    override fun build(glide: Glide, lifecycle: ImageLifecycle, treeNode: RequestTreeNode, context: Context): RequestManager {
        return ImageRequests(glide, lifecycle, treeNode, context)
    }

    override fun d(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun e(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun f(value: Float): Boolean = false

    override fun g(): Float = 1.0f

    override fun h(): Float = 0.0f

    override fun isEmpty(): Boolean = true

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    private fun ignoreEvent(code: Int, payload: Serializable?) {}

    companion object {

        @JvmField
        var sInstance: LibraryLoaderFactory? = null

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (null != closeable) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                    // Ignored
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openHttpConnection(url: String): HttpConnectionHolder {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return HttpConnectionHolder(connection)
        }

        @JvmStatic
        fun findNativeLibrary(context: Context, abis: Array<String>, libName: String, logger: Logger): F0_2? {
            for (sourceDir in getApkPaths(context)) {
                var zipFile: ZipFile? = null
                var attempts = 0
                while (attempts < 5) {
                    try {
                        zipFile = ZipFile(File(sourceDir), ZipFile.OPEN_READ)
                        break
                    } catch (ignored: IOException) {
                        attempts++
                    }
                }

                if (zipFile != null) {
                    attempts = 0
                    while (attempts < 5) {
                        for (abi in abis) {
                            val zipEntryName = "lib" + File.separatorChar + abi + File.separatorChar + libName
                            logger.log("Looking for %s in APK %s...", zipEntryName, sourceDir)
                            val entry = zipFile.getEntry(zipEntryName)
                            if (entry != null) {
                                val holder = F0_2(1, false)
                                holder.b = zipFile
                                holder.c = entry
                                return holder
                            }
                        }
                        attempts++
                    }

                    try {
                        zipFile.close()
                    } catch (ignored: IOException) {
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun listNativeLibraries(context: Context, suffix: String): Array<String> {
            val regex = "lib" + File.separatorChar + "" + File.separatorChar + "]*)" + File.separatorChar + suffix
            val pattern = Pattern.compile(regex)
            val libraries: HashSet<String> = HashSet()
            for (sourceDir in getApkPaths(context)) {
                try {
                    ZipFile(File(sourceDir), ZipFile.OPEN_READ).use { apk ->
                        val entries = apk.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement()
                            val matcher = pattern.matcher(entry.getName())
                            if (matcher.matches()) {
                                libraries.add(matcher.group(1))
                            }
                        }
                    }
                } catch (ignored: IOException) {
                    continue
                }
            }

            return libraries.toTypedArray<String>()
        }

        @JvmStatic
        fun mapLibraryFileName(name: String): String {
            return if (name.startsWith("lib") && name.endsWith("")) {
                name
            } else {
                System.mapLibraryName(name)
            }
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val appInfo = context.applicationInfo
            val splitDirs = appInfo.splitSourceDirs
            if (splitDirs != null && splitDirs.isNotEmpty()) {
                val apks: Array<String?> = arrayOfNulls(splitDirs!!.size + 1)
                apks[0] = appInfo.sourceDir
                System.arraycopy(splitDirs, 0, apks, 1, splitDirs.size)
                @Suppress("UNCHECKED_CAST")
                return apks as Array<String>
            } else {
                return arrayOf(appInfo.sourceDir)
            }
        }
    }
}
