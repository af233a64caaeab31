// Library part of app/restarter/TouchHandler.kt, set aside verbatim (not compiled; listed in build/kept-out.txt).
// These members implemented, under one merged class, library interfaces on their internals:
// Glide's BitmapPoolAdapter (obtain, obtainDirty, recycle, clear, onTrim), DiskCacheAdapter (getFile, putFile),
// GifDrawableEncoder (encode, getEncodeStrategy), ApplicationLifecycle (addListener, removeListener), its
// SHA-256 digest and pool-entry factories (create), androidx.sqlite's FrameworkSQLiteOpenHelperFactory
// (createOpenHelper; androidx.sqlite isn't served), and no-op listener methods of unidentified library
// interfaces (onReset, onValuesChanged, onBitmapRemoved, onBoundsChanged, onFragmentHost). The served Glide has
// all of these itself. The class implemented, for them: bitmap.BitmapCache, digest.DigestSource,
// sqlite.OpenHelperFactory, header.HeaderParser, encoder.FileEncoder, callbacks.ChangeListener,
// listeners.ListenerHost, factory.ObjectFactory, listeners.TrimListener.
// Imports the part used: androidx.fragment.app.H, app.misc.{DataWriter,PoolEntry,ResourceHolder}, bitmap.BitmapCache,
// buffers.BufferFiles, digest.*, encoder.*, framework.FrameworkOpenHelper, gif.GifImage, listeners.*, sqlite.*,
// java.io.File, java.io.IOException, java.security.MessageDigest, java.security.NoSuchAlgorithmException.

// In class TouchHandler:
    override fun create(): Any {

        // Kind 3 makes a pool entry, and every other kind a SHA-256 digest holder. Java requires
        // every platform to offer SHA-256, so the checked exception is only rethrown unchecked.
        return when (onTouch) {
            3 -> { PoolEntry() }
            else -> {
                try
                {
                    DigestContainer(MessageDigest.getInstance("SHA-256"))
                }
                catch (e: NoSuchAlgorithmException)
                {
                    throw RuntimeException(e)
                }
            }
        }
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        return 1
    }

    override fun clear() {}

    /**
     * There is no disk cache: getFile always misses and putFile drops what it is given.
     */
    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun onReset() {}

    override fun onValuesChanged(first: Int, second: Int, third: Int, flag: Boolean) {}

    /**
     * There is no pooling: every request allocates a new bitmap, and dirty requests are treated
     * the same way.
     */
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onBitmapRemoved(cache: BitmapCache, bitmap: Bitmap) {}

    /**
     * Writes the GIF's source bytes unchanged. asReadOnlyBuffer gives its own position, so the
     * decoder's buffer is left as it was; an IOException gives false instead of propagating.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        var written = false
        val image = (data as ResourceHolder).get() as GifImage
        try {
            BufferFiles.writeToFile(image.state.loader.decoder.data.asReadOnlyBuffer(), file)
            written = true
        } catch (ex: IOException) {}
        return written
    }

    override fun putFile(key: CacheKey, writer: DataWriter) {}

    /**
     * Frees the pixels at once, so the bitmap must not be drawn after this.
     */
    override fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {}

    override fun onFragmentHost(host: H) {

    }

    override fun onTrim(level: Int) {

    }

    /**
     * A listener is started as soon as it is added and never stopped; removing one does nothing.
     */
    override fun addListener(listener: StartStopListener) {
        listener.onStart()
    }

    override fun removeListener(listener: StartStopListener) {

    }

    /**
     * The config's fields are read as name, callback and context under these names; a wrong type
     * throws ClassCastException.
     */
    override fun createOpenHelper(configuration: OpenHelperConfig): OpenHelper {
        val name = configuration.state as String
        val callback = configuration.options as OpenHelperCallback
        val context = configuration.target as Context
        val noBackup = configuration.instantAppsEnabled
        return FrameworkOpenHelper(context, name, callback, noBackup)
    }
