/*
 * Serves as a Custom Tabs launch intent builder, a disk-cache entry editor, a database-open
 * configuration or a Glide registry supplier. Which one depends on the constructor, and target,
 * state, options and instantAppsEnabled are reinterpreted by each. Every method casts these fields
 * to the types its own constructor stored, so calling a method from another role throws
 * ClassCastException.
 */
package app.cache

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import androidx.recyclerview.widget.F0_2
import browser.ActivityOptionsFactory
import browser.ColorBackground
import browser.LanguageProvider
import browser.ShaderBackground
import analytics.EventLogger
import diskcache.CacheEntry
import diskcache.DiskCache
import supplier.HideKeyboardTask
import tabs.SessionState
import java.io.File
import java.io.IOException

// The meaning of target, state and options depends on the constructor that was used
class CustomTabsIntentHelper : HideKeyboardTask {
    @JvmField
    var target: Any? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var instantAppsEnabled = false
    @JvmField
    var options: Any? = null

    /**
     * Starts from the no-argument defaults. With a session, it pins the intent to the session's
     * package and attaches its binder under the Custom Tabs session key.
     */
    constructor(session: ShaderBackground?) : this()
    {
        if (session != null)
        {
            val intent = target as Intent
            intent.setPackage(session.component.packageName)
            val b = Bundle()
            b.putBinder("android.support.customtabs.extra.SESSION", session.binder)
            intent.putExtras(b)
        }
    }

    /**
     * Defaults for a launch: a VIEW intent, SessionState(23) and instant apps enabled.
     */
    constructor() {
        target = Intent("android.intent.action.VIEW")
        state = SessionState(23)
        instantAppsEnabled = true
    }

    constructor(context: Context, name: String?, callback: DatabaseCallback, enabled: Boolean) {
        this.target = context
        this.state = name
        this.options = callback
        instantAppsEnabled = enabled
    }

    constructor(cache: DiskCache, entry: CacheEntry) {
        options = cache
        target = entry
        // A readable entry gets no flags. Otherwise one flag per cache value marks which files
        // this edit wrote.
        state = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(marker: Int)

    @Throws(IOException::class)
    fun abort() {
        DiskCache.completeEdit(options as DiskCache, this, false)
    }

    /**
     * Only the entry's current editor may obtain the file, and this is checked under the cache
     * lock. A new entry's first value is marked written, and the directory is created so the path
     * can be written.
     */
    fun getFile(): File {
        synchronized(options as DiskCache) {
            val b = target as CacheEntry
            if (b.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!b.readable) {
                (state as BooleanArray)[0] = true
            }
            val path = b.files[0]
            (options as DiskCache).directory.mkdirs()
            return path
        }
    }

    override fun get(): Any? {
        // instantAppsEnabled doubles as an in-progress flag, so a nested get fails here. The
        // finally block clears the flag even if the build throws.
        check(!instantAppsEnabled) {
            "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, " +
                    "Make sure you're using the provided Registry rather calling glide.getRegistry()!"
        }
        EventLogger.beginTrace("Glide registry")
        instantAppsEnabled = true
        return try {
            EventLogger.buildRegistry(
                target as com.bumptech.glide.b_2,
                state as List<*>, options as EventLogger
            )
        } finally {
            instantAppsEnabled = false
            Trace.endSection()
        }
    }

    fun buildLaunchRequest(): F0_2
    {
        val intent = this.target as Intent
        // Guarantees the session key exists, holding a null binder when no session was attached.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(extras)
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
            this.instantAppsEnabled)
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val languageTags = LanguageProvider.languageTags()
        // Adds Accept-Language only when tags exist and the headers lack one, so headers the
        // caller already set are kept.
        if (!TextUtils.isEmpty(languageTags)) {
            val headers: Bundle? = if (intent.hasExtra("com.android.browser.headers")) {
                intent.getBundleExtra("com.android.browser.headers")
            } else {
                Bundle()
            }
            if (!headers!!.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTags)
                intent.putExtra("com.android.browser.headers", headers)
            }
        }
        // On API 34 and above, options are created if absent, then configured. Below that, the
        // bundle stays null unless options were set elsewhere.
        if (Build.VERSION.SDK_INT >= 34) {
            if (options == null) {
                options = ActivityOptionsFactory.create()
            }

            ColorBackground.configure(
                options as ActivityOptions, false
            )
        }

        var bundle: Bundle? = null
        if (options != null) {
            bundle = (options as ActivityOptions).toBundle()
        }

        return F0_2(11, intent, bundle)
    }

}
