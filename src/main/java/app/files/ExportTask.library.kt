// Library part of the merged class app.files.ExportTask, kept out of the build (see /work/allin/out-list.txt).
// These kinds are runnables of libraries, not of the app, and no app code builds them (kind 3 is built only
// by ActivityHolder.library.kt): 3 androidx.emoji2's FontRequestEmojiCompatConfig metadata loader (over the
// shrunk X.i, X.r_2, X.l_2 and the loader callback c_2), 4, 5 and 6 AppsFlyer SDK internals
// (AFa1tSDK, AFd1uSDK, AFi1aSDK, AFj1sSDK), 7 Firebase Remote Config's ConfigGetParameterHandler listener
// call (ConfigContainer is internal; Firebase isn't served). They compile only against those internals, so
// they are kept here verbatim.
package app.files

import android.content.Context
import android.content.Intent
import analytics.EventLogger
import app.editor.bridge.ActivityHolder
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1uSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.bumptech.glide.c_2
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import java.util.concurrent.ThreadPoolExecutor

// branches of ExportTask.runInternal():
            3 -> {
                // These casts sit outside the try, so a wrong argument type throws out of the task
                // instead of reaching callback.Q.
                val holder = target as ActivityHolder
                val callback = arg as c_2
                val executor = extra as ThreadPoolExecutor
                try {
                    // The holder's target must be a Context. Anything else throws inside the try
                    // and goes to the callback.
                    val context = holder.target as Context
                    // A missing provider is turned into an exception, so the callback hears of it
                    // through the catch.
                    val fontProvider = EventLogger.loadFontProvider(context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = (fontProvider.b as X.i) as X.r_2
                    // The executor is set while holding the loader's d lock, before a is called.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    (fontProvider.b as X.i).a(X.l_2(callback, executor))
                } catch (e: Throwable) {
                    // On failure the caller's executor is shut down here; on success it stays
                    // open.
                    callback.Q(e)
                    executor.shutdown()
                }
            }

            4 -> {
                val context = arg as Context
                val intent = extra as Intent
                // target is the SDK object itself, and arg and extra supply its context and
                // intent.
                AFa1tSDK.b(target as AFa1tSDK, context, intent)
            }

            5 -> {
                val error = extra as Throwable
                val message = arg as String
                // Note the swap: the message comes in as arg and the error as extra, but the call
                // takes the error first.
                AFd1uSDK.a(target as AFd1uSDK, error, message)
            }

            6 -> {
                val deepLinkResult = arg as AFi1aSDK
                val callback = extra as Runnable
                // arg carries the result and extra the runnable handed on with it.
                AFj1sSDK.d(target as AFj1sSDK, deepLinkResult, callback)
            }

            7 -> {
                val key = arg as String
                val container = extra as ConfigContainer
                // The generic cast is unchecked, so the String and ConfigContainer types are not
                // verified at runtime.
                ConfigGetParameterHandler.a(
                    target as BiConsumer<String, ConfigContainer>,
                    key,
                    container
                )
            }

