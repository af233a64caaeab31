// Library part of app/nativelib/LibraryLoaderFactory.kt, set aside verbatim (not compiled; listed in
// build/kept-out.txt). These members are copies of library code the served libraries lack or keep internal:
//   create(KClass, CreationExtras)  ViewModelProvider.Factory member of lifecycle 2.8 (the served 2.6 has none)
//   onEvent     androidx.profileinstaller's diagnostics callbacks (kind 24: the empty one; else: the logging one,
//               codes 6-8 being its errors); profileinstaller isn't served (MigrationHolder, PickerClickListener)
//   d, e, f, g, h, isEmpty  Lottie BaseKeyframeAnimation's empty KeyframesWrapper (internal;
//               androidx.customview.widget.c_2/d_2, app.animation.Keyframe)
//   openHttpConnection  Lottie DefaultLottieNetworkFetcher's connection holder (app.net.HttpConnectionHolder)
//   findNativeLibrary   ReLinker's ApkLibraryInstaller (not served; androidx.recyclerview.widget.F0_2 holder,
//               app.common.Logger)
// Imports the part used: those named above, kotlin.reflect.KClass, java.net.{HttpURLConnection,URL}.

// In class LibraryLoaderFactory (the last two in its companion object):
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // This delegates to the Class-based create with the same extras.
        return create(modelClass.java, extras)
    }

    override fun onEvent(code: Int, payload: Serializable?) {
        when (kind) {
            // Kind 24 ignores every event.
            24 -> {
            }
            else -> {
                // Codes 6 to 8 are errors, and only for them is the payload cast to Throwable;
                // other codes may carry any payload.
                if (code != 6 && code != 7 && code != 8) {
                    return
                }
                val error = payload as Throwable?
            }
        }
    }

    override fun d(value: Float): Boolean {
        // An empty wrapper has no keyframe, so this and e() throw.
        throw IllegalStateException("not implemented")
    }

    override fun e(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun f(value: Float): Boolean = false

    override fun g(): Float = 1.0f

    override fun h(): Float = 0.0f

    /**
     * An empty wrapper always reports itself empty.
     */
    override fun isEmpty(): Boolean = true

        @JvmStatic
        @Throws(IOException::class)
        fun openHttpConnection(url: String): HttpConnectionHolder {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // An IOException from connect reaches the caller; the connection is not closed here,
            // because the returned holder owns it.
            connection.connect()
            return HttpConnectionHolder(connection)
        }

        @JvmStatic
        fun findNativeLibrary(context: Context, abis: Array<String>, libName: String, logger: Logger): F0_2? {
            for (sourceDir in getApkPaths(context)) {
                var zipFile: ZipFile? = null
                var attempts = 0
                // Each APK gets up to five tries to open, and an IOException counts as one failed
                // try.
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
                    // ABIs are tried in the given order and the first match wins; the whole search
                    // runs up to five passes.
                    while (attempts < 5) {
                        for (abi in abis) {
                            // For example, abi arm64-v8a and libName libx.so give
                            // lib/arm64-v8a/libx.so.
                            val zipEntryName = "lib" + File.separatorChar + abi + File.separatorChar + libName
                            logger.log("Looking for %s in APK %s...", zipEntryName, sourceDir)
                            val entry = zipFile.getEntry(zipEntryName)
                            if (entry != null) {
                                val holder = F0_2(1, false)
                                holder.b = zipFile
                                holder.c = entry
                                // The zip stays open, because the returned holder keeps it
                                // together with the entry.
                                return holder
                            }
                        }
                        attempts++
                    }

                    try {
                        // The zip is closed only when no ABI matched, and close errors are
                        // ignored.
                        zipFile.close()
                    } catch (ignored: IOException) {
                    }
                }
            }

            // null is returned when no APK path holds the library for any ABI.
            return null
        }
