/*
 * Combines several framework factory roles in one open class. It builds ViewModels through their
 * public no-argument constructor, builds plain Glide RequestManagers, and acts as a menu callback
 * that declines submenus and ignores closes. Its companion holds independent helpers: one closes
 * streams without raising IOException, one scans the app's base and split APK files for native
 * library entries, and one turns a library name into a platform file name.
 */
package app.nativelib

import android.content.Context
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile

open class LibraryLoaderFactory(@JvmField val kind: Int) : MenuPresenter.Callback, ViewModelProvider.Factory, RequestManagerRetriever.RequestManagerFactory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = try {
            // Only a declared no-argument constructor works; if there is none, a RuntimeException
            // is thrown that keeps the original cause.
            modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        // getDeclaredConstructor also returns private or protected constructors, so this check
        // rejects them instead of forcing access.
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

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras are ignored, so every ViewModel is built exactly as the one-argument overload
        // builds it.
        return create(modelClass)
    }

    override fun build(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context): RequestManager {
        return RequestManager(glide, lifecycle, treeNode, context)
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    private fun ignoreEvent(code: Int, payload: Serializable?) {}

    companion object {

        @JvmField
        var sInstance: LibraryLoaderFactory? = null

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null argument is skipped, and only IOException is swallowed; other exceptions from
            // close still propagate to the caller.
            if (null != closeable) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                    // Ignored
                }
            }
        }

        @JvmStatic
        fun listNativeLibraries(context: Context, suffix: String): Array<String> {
            val regex = "lib" + File.separatorChar + "" + File.separatorChar + "]*)" + File.separatorChar + suffix
            val pattern = Pattern.compile(regex)
            // A set merges a library name that matches in more than one APK or in several entries
            // into a single result.
            val libraries: HashSet<String> = HashSet()
            for (sourceDir in getApkPaths(context)) {
                try {
                    // use closes each ZipFile after its entries are scanned, even when reading an
                    // entry throws.
                    ZipFile(File(sourceDir), ZipFile.OPEN_READ).use { apk ->
                        val entries = apk.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement()
                            val matcher = pattern.matcher(entry.getName())
                            if (matcher.matches()) {
                                // Group 1 of the match is the name that gets stored.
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
                // System.mapLibraryName adds the platform's file prefix and suffix, so foo becomes
                // libfoo.so on Android.
                System.mapLibraryName(name)
            }
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val appInfo = context.applicationInfo
            val splitDirs = appInfo.splitSourceDirs
            // With split APKs, the base sourceDir comes first, followed by the splits in their
            // given order, so two splits give an array of three paths. Otherwise, only the base
            // path is returned.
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
