// Library part of the merged class app.editor.bridge.ActivityHolder, kept out of the build (build/kept-out.txt).
// These members belong to libraries, not to the app, and no app code calls them: androidx.core's async main
// Handler, a DataStore-style state flow and an AtomicReference (the kind constructor: kinds 7, 9, 12, with
// currentState/tryUpdate over StateFlowImpl, UninitializedState, DataState, FailedState, FinalState),
// kotlinx.coroutines' flow builder (the Function2 constructor, kind 6, and collect over SafeCollector),
// emoji2's EmojiCompatInitializer background loader (load), Glide's InputStream header reader (skip,
// read, getUInt8, getUInt16), appcompat's AppCompatDelegateImpl window-insets listener
// (onApplyWindowInsets, over its shrunk ViewUtils w1_2/x1_2 and delegate fields), ViewPager2's
// accessibility page-left command (perform, over its shrunk fields D and b)
// and Lottie's NetworkCache (getCachedFile, getParentDir, writeTempCacheFile, cacheFileName). They work
// on those libraries' internals (private fields, shrunk names, kotlinx internal flow classes), which the
// served libraries don't expose, so they are kept here verbatim. In the class itself ActivityHolder
// implemented HeaderReader, DialogClickListener, FlowCollector, HideKeyboardTask and
// app.insets.ArtworkListener for them; those supertypes went with them.
package app.editor.bridge

import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.w1_2
import androidx.appcompat.widget.x1_2
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.CommandArguments
import app.accessibility.DialogClickListener
import app.basic.dispatch.CallbackDispatcher
import app.bundle.MainHandlerFactory
import app.compat.ContextColors
import app.core.types.IllegalStateEx
import app.coroutines.internal.ContinuationBase
import app.delegate.CompatDelegate
import app.emoji.EventLoggerFactory
import app.emoji.HideKeyboardTask
import app.files.ExportTask
import app.flow.internal.ContextCollectKt
import app.flow.internal.SafeCollector
import app.flow.state.FlowCollector
import app.flow.state.FlowEmitter
import app.flow.state.StateFlowImpl
import app.imageheader.EndOfFileException
import app.imageheader.HeaderReader
import app.insets.ArtworkListener
import app.insets.InsetsHelper
import app.insets.RootInsetsHolder
import app.insets.ViewCompatStore
import app.pager.ItemControls
import app.state.DataState
import app.state.FailedState
import app.state.FinalState
import app.value.ReadyState
import app.state.UninitializedState
import app.text.CollageShapeAppender
import android.widget.TextView
import app.textview.CollageRatioAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

// members of ActivityHolder:
    // kind 11: a TextView helper under the placeholder name app.textview.CollageRatioAdapter (no such class;
    // nothing in the app calls this constructor)
    constructor(view: TextView) {
        this.kind = 11
        this.target = CollageRatioAdapter(view)
    }
    /**
     * Picks what target holds from kind. Kind 7 gives a Handler on the main looper, 9 a
     * StateFlowImpl starting at UninitializedState for currentState and tryUpdate, and 12 an empty
     * AtomicReference. Any other kind leaves target null, so methods that cast target fail on it.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            // From API 28 the Handler comes from MainHandlerFactory.createAsync. Below that,
            // Handler's constructor taking a Looper, a Callback and a boolean is reached by
            // reflection and called with a null callback and true.
            7       -> if (Build.VERSION.SDK_INT >= 28) MainHandlerFactory.createAsync(Looper.getMainLooper()) else try {
                                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                                    .newInstance(Looper.getMainLooper(), null, true)
                            } catch (e: IllegalAccessException) { Handler(Looper.getMainLooper()) }
                            catch (e: InstantiationException) { Handler(Looper.getMainLooper()) }
                            catch (e: NoSuchMethodException) { Handler(Looper.getMainLooper()) }
                            catch (e: InvocationTargetException) {
                                // Access, instantiation and missing-constructor failures each fall
                                // back to a plain main-looper Handler. An exception thrown inside
                                // the constructor is unwrapped here instead: a RuntimeException or
                                // an Error is rethrown as it is, and any other cause is wrapped in
                                // a RuntimeException.
                                when (val cause = e.cause) {
                                    is RuntimeException -> throw cause
                                    is Error -> throw cause
                                    else -> throw RuntimeException(cause)
                                }
                            }
            9       -> StateFlowImpl(UninitializedState)
            12      -> AtomicReference<Any?>(null)
            else    -> null
        }
    }

    /**
     * Kind 6 keeps the function as its flow body; collect later invokes target as a suspend
     * function of one argument, so the function passed in must have that shape.
     */
    constructor(function: Function2<*, *, *>) {
        this.kind = 6
        this.target = function as ContinuationBase
    }

    /**
     * Runs ExportTask kind 3 on a pool of at most one thread with no core threads.
     * allowCoreThreadTimeOut together with the 15-second keep-alive ends the thread after 15 idle
     * seconds. The unbounded deque queues any further tasks, and the executor itself is handed to
     * the task along with the listener.
     */
    override fun load(listener: com.bumptech.glide.c_2) {
        val factory = EventLoggerFactory("EmojiCompatInitializer")
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), factory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(ExportTask(this, 3, listener, executor))
    }

    /**
     * Skips up to count bytes of the InputStream in target and returns how many were actually
     * skipped; a negative count returns 0 without touching the stream.
     */
    override fun skip(count: Long): Long {
        if (count < 0L) return 0L
        var remaining = count
        while (remaining > 0L) {
            val stream = target as InputStream
            // InputStream.skip may skip fewer bytes than asked, or none, without being at the end.
            // A result of 0 therefore falls back to reading one byte, to tell a stall from the end
            // of the stream. Example: count 10, skip returns 4 and then 0; read yields a byte, so
            // remaining goes from 6 to 5, and the loop goes on until it reaches 0 or the end.
            val skipped: Long = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
            } else if (stream.read() != -1) {
                remaining--
            } else {
                // At the end of the stream the loop stops early, so the value returned is below
                // count.
                break
            }
        }
        return count - remaining
    }

    /**
     * Reads two bytes big-endian. Kotlin evaluates the left getUInt8 first, so the bytes 0x01 then
     * 0x02 give 0x0102, which is 258. An end of stream in either read throws EndOfFileException.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    /**
     * Wraps collector in a SafeCollector bound to the caller's coroutine context and runs the
     * kind-6 body with it. The finally block calls releaseIntercepted whether the body returns,
     * throws or is cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowEmitter) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as suspend (Any?) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Returns the next byte as a value from 0 to 255. InputStream.read gives -1 only at the end,
     * and that becomes EndOfFileException instead of a value.
     */
    override fun getUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Fills bytes from offset 0 until length bytes are read or the stream ends, because one read
     * may return fewer bytes. Example: length 8 with 5 bytes left returns 5. It throws
     * EndOfFileException only when the end comes before any byte is read, and a length of 0
     * returns 0 without throwing.
     */
    override fun read(length: Int, bytes: ByteArray): Int {
        var n = 0
        var m = 0
        while (m < length) {
            n = (target as InputStream).read(bytes, m, length - m)
            if (n == -1) {
                break
            }
            m += n
        }
        if (m == 0 && n == -1) {
            throw EndOfFileException()
        }
        return m
    }

    /**
     * Places the action mode view of the CompatDelegate in target below the system window insets,
     * and keeps a status guard view sized to the top inset. The insets passed on have their top
     * set to 0 when the guard takes that space; otherwise they pass through unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: RootInsetsHolder): RootInsetsHolder {
        // dVar keeps the incoming top inset and d holds the top to pass on. They differ only when
        // d is zeroed further down, and that difference decides whether replaceInsets is called.
        val dVar = insets.getInsetTop()
        val i = target as CompatDelegate
        var d = insets.getInsetTop()
        var z = false
        // Everything below needs an action mode view with margin layout params. Without one, z
        // stays false and only the guard hiding at the end runs.
        if (i.actionModeView != null && i.actionModeView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = i.actionModeView.getLayoutParams() as ViewGroup.MarginLayoutParams
            var i2 = 0
            // i2 records whether a margin changed, so setLayoutParams, which requests a new
            // layout, runs only on a real change.
            if (i.actionModeView.isShown()) {
                // The two Rects are made once and reused on later calls. rect2 starts as the
                // incoming insets, and the fit-system-windows step may change it in place.
                if (i.tempRect1 == null) {
                    i.tempRect1 = Rect()
                    i.tempRect2 = Rect()
                }
                val rect2 = i.tempRect1
                val rect = i.tempRect2
                rect2.set(insets.getInsetLeft(), insets.getInsetTop(), insets.getInsetRight(), insets.getInsetBottom())
                val viewGroup = i.subDecor
                if (Build.VERSION.SDK_INT >= 29) {
                    val a = x1_2.a
                    w1_2.a(viewGroup, rect2, rect)
                } else {
                    // Below API 29, View.computeFitSystemWindows is looked up by reflection.
                    // x1_2.a is set before the lookup, so the search happens only once, and the
                    // null check below skips the call when no method was stored.
                    if (!x1_2.a) {
                        x1_2.a = true
                        try {
                            x1_2.b = View::class.java.getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                            if (!x1_2.b.isAccessible) {
                                x1_2.b.setAccessible(true)
                            }
                        } catch (unused: NoSuchMethodException) {
                        }
                    }
                    val method = x1_2.b
                    if (method != null) {
                        try {
                            // Any exception from the reflective call is swallowed, and rect2 keeps
                            // whatever it held.
                            method.invoke(viewGroup, rect2, rect)
                        } catch (unused: Exception) {
                        }
                    }
                }
                // The adjusted top, left and right become the action mode view's margins. The root
                // window insets of subDecor supply the guard's side margins, which are 0 when no
                // root insets are available.
                val i3 = rect2.top
                val d2 = rect2.left
                val b = rect2.right
                val animatorMap = ViewCompatStore.animatorMap
                val s0 = InsetsHelper.getRootWindowInsets(i.subDecor)
                val b2 = if (s0 == null) 0 else s0.getInsetLeft()
                val c = if (s0 == null) 0 else s0.getInsetRight()
                if (marginLayoutParams.topMargin != i3 || marginLayoutParams.leftMargin != d2 || marginLayoutParams.rightMargin != b) {
                    marginLayoutParams.topMargin = i3
                    marginLayoutParams.leftMargin = d2
                    marginLayoutParams.rightMargin = b
                    i2 = 1
                }
                val context = i.context
                // A guard is created only when there is a top inset and no guard exists yet. It is
                // a GONE view whose height equals the new top margin, appended to subDecor's
                // children at index -1.
                if (i3 > 0 && i.statusGuard == null) {
                    i.statusGuard = View(context)
                    i.statusGuard.setVisibility(View.GONE)
                    val layoutParams = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    layoutParams.leftMargin = b2
                    layoutParams.rightMargin = c
                    i.subDecor.addView(i.statusGuard, -1, layoutParams)
                } else {
                    val view2 = i.statusGuard
                    if (view2 != null) {
                        val layoutParams2: ViewGroup.MarginLayoutParams = view2.getLayoutParams() as ViewGroup.MarginLayoutParams
                        if (layoutParams2.height != marginLayoutParams.topMargin || layoutParams2.leftMargin != b2 || layoutParams2.rightMargin != c) {
                            layoutParams2.height = marginLayoutParams.topMargin
                            layoutParams2.leftMargin = b2
                            layoutParams2.rightMargin = c
                            i.statusGuard.setLayoutParams(layoutParams2)
                        }
                    }
                }
                // z now means that a guard exists. Its background is set only while it is not yet
                // visible (0 is View.VISIBLE), choosing between two colors by whether the window
                // requests a light status bar.
                val guard = i.statusGuard
                z = guard != null
                if (z && guard.getVisibility() != 0) {
                    val view3 = i.statusGuard
                    view3.setBackgroundColor(
                        if ((view3.getWindowSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                            ContextColors.getColor(context, 2131099654)
                        } else ContextColors.getColor(
                            context, 2131099653
                        )
                    )
                }
                // When the action mode doesn't overlay the content and a guard exists, the guard
                // takes the top inset, so the top passed on becomes 0.
                if (!i.overlayActionMode && z) {
                    d = 0
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                i2 = 1
            }
            if (i2 != 0) {
                i.actionModeView.setLayoutParams(marginLayoutParams)
            }
        }
        // The guard is visible exactly when z is true. It is hidden whenever the action mode view
        // is missing, not shown, or lacks margin params.
        val guardView = i.statusGuard
        if (guardView != null) {
            guardView.setVisibility(if (!z) View.GONE else View.VISIBLE)
        }
        // Example: an incoming top of 60, a non-overlay action mode and a guard give d = 0, so a
        // copy with top 0 and the same left, right and bottom is applied to view. When d is
        // unchanged, the original insets object is passed through.
        return ViewCompatStore.applyInsets(
            view,
            if (dVar != d) insets.replaceInsets(insets.getInsetLeft(), d, insets.getInsetRight(), insets.getInsetBottom()) else insets
        )
    }

    /**
     * Looks for a finished, non-temp cache file for cacheKey as JSON, then ZIP, then GZIP, and
     * returns the first that exists, or null when none does. Each getParentDir call may create the
     * cache directory.
     */
    fun getCachedFile(cacheKey: String): File? {
        val jsonFile = File(getParentDir(), cacheFileName(cacheKey, CacheFileType.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(getParentDir(), cacheFileName(cacheKey, CacheFileType.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(getParentDir(), cacheFileName(cacheKey, CacheFileType.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Takes the index before the current item of the ViewPager2 passed as view, but acts on the
     * pager held by the ItemControls in target. Only when that pager's D field is true is b called
     * with the index and true. The method returns true either way.
     */
    override fun perform(view: View, action: CommandArguments?): Boolean {
        val currentItem: Int = (view as ViewPager2).currentItem - 1
        val pager = (target as ItemControls).viewPager as ViewPager2
        if (pager.D) {
            pager.b(currentItem, true)
        }
        return true
    }

    /**
     * Reads the kind-9 state flow's current value without suspending; the cast requires that value
     * to be a ReadyState.
     */
    fun currentState(): ReadyState {
        return (target as StateFlowImpl<*>).currentValue() as ReadyState
    }

    /**
     * Returns the lottie_network_cache directory under the context's cache dir. A plain file of
     * that name is deleted first, so mkdirs can create the directory in its place.
     */
    fun getParentDir(): File {
        val dispatcher = target as CallbackDispatcher
        val file = File((dispatcher.context as Context).getCacheDir(), "lottie_network_cache")
        if (file.isFile()) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Replaces the cached state with [newState] unless the cached one is final or has a newer version.
     */
    @Suppress("UNCHECKED_CAST")
    fun tryUpdate(newState: ReadyState) {
        // Compare-and-set loop: it reads the current state, decides the next one, and retries when
        // another writer changed the value between the read and compareAndSet.
        var stateFlowImpl: StateFlowImpl<Any?>
        var f: Any?
        var readyState: Any?
        do {
            stateFlowImpl = target as StateFlowImpl<Any?>
            f = stateFlowImpl.currentValue()
            val b0 = f as ReadyState?
            readyState = b0
            // Failed and Uninitialized states are always replaced. A DataState is replaced only by
            // a strictly newer version, a FinalState is kept, and any other state throws
            // IllegalStateEx. Example: a current DataState at version 3 stays for a new version 2
            // or 3, and a version 4 replaces it.
            if (if (readyState is FailedState) false else readyState != UninitializedState) {
                if (readyState !is DataState) {
                    if (readyState !is FinalState) {
                        throw IllegalStateEx(0)
                    }
                } else if (newState.version > readyState.version) {
                    readyState = newState
                }
            } else {
                readyState = newState
            }
            // The expected and the new value both map null to ContextCollectKt.nullValue, so the
            // same swap applies to both sides of compareAndSet. When the state is kept, both sides
            // hold the same value and the loop ends without a change.
            val b2 = ContextCollectKt.nullValue
            if (f == null) {
                f = b2
            }
            if (readyState == null) {
                readyState = b2
            }
        } while (!stateFlowImpl.compareAndSet(f, readyState))
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(cacheKey: String, inputStream: InputStream, type: CacheFileType): File {
        // Copies the stream in 1024-byte chunks into a .temp-named file in the cache directory,
        // overwriting any file of that name, and returns the file.
        val r0 = cacheFileName(cacheKey, type, true)
        val file = File(getParentDir(), r0)
        try {
            val fileOutputStream = FileOutputStream(file)
            try {
                val bArr = ByteArray(1024)
                while (true) {
                    val readBytes = inputStream.read(bArr)
                    if (readBytes == -1) {
                        break
                    }
                    fileOutputStream.write(bArr, 0, readBytes)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    companion object {
        /**
         * Builds the cache file name for [cacheKey]; keys that are too long are replaced by their digest.
         */
        @JvmStatic
        fun cacheFileName(cacheKey: String, extension: CacheFileType, isTemp: Boolean): String {
            // With isTemp the extension gets a .temp prefix, so the temp name and the final name
            // for the same key differ only in that part.
            var extension2: String = extension.extension
            if (isTemp) {
                extension2 = ".temp" + extension2
            }
            var replace = cacheKey.replace(Regex(""), "")
            // Keys are capped at 242 characters minus the extension's length. Example: a
            // 5-character extension with isTemp becomes 10 characters, so keys over 232 characters
            // are replaced.
            val length = 242 - extension2.length
            if (replace.length > length) {
                val messageDigest: MessageDigest
                // When the digest algorithm is unavailable, the key is cut to the cap instead of
                // being digested.
                try {
                    messageDigest = MessageDigest.getInstance("")
                } catch (ignored: NoSuchAlgorithmException) {
                    val substring = replace.substring(0, length)
                    return CollageShapeAppender.concat("lottie_cache_", substring, extension2)
                }
                // A key over the cap is digested in the platform's default charset and replaced by
                // a string built from its digest bytes one by one.
                val digest = messageDigest.digest(replace.toByteArray(Charset.defaultCharset()))
                val sb2 = StringBuilder()
                for (i in digest.indices) {
                    sb2.append(String.format("", digest[i]))
                }
                replace = sb2.toString()
            }
            // The prefix lottie_cache_, the key or its replacement, and the extension are passed
            // to CollageShapeAppender.concat in that order.
            return CollageShapeAppender.concat("lottie_cache_", replace, extension2)
        }
    }

