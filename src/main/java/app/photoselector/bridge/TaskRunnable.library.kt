// Library part of the merged class app.photoselector.bridge.TaskRunnable, kept out of the build (build/kept-out.txt).
// These kinds are runnables of libraries, not of the app: 0 a deferred update, 5 emoji2's
// FontRequestEmojiCompatConfig font loader, 6 lifecycle's ProcessLifecycleOwner delayed pause/stop,
// 7 and 8 androidx.activity's fully-drawn reporting, 9 fragment strict mode's violation (with its
// constructor), 10 a stream helper, 11 a deferred action, 12 AppsFlyer's AFLogger, 13 datatransport's
// WorkInitializer, 14 FirebaseInstallations. They call those libraries' internals (shrunk members
// I_2.f/b/c, TypefaceHelper.impl.l, loader.callback?.R/Q, AFLogger.b, WorkInitializer.b,
// FirebaseInstallations.d) or libraries that aren't served (AppsFlyer, datatransport, Firebase, fragment
// strict mode in 1.3), and no app code builds them, so they are kept here verbatim.
package app.photoselector.bridge

import android.os.Trace
import androidx.lifecycle.I_2
import androidx.lifecycle.m_2
import com.appsflyer.AFLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations
import java.io.ByteArrayInputStream
import core.StreamHelper
import emoji.FontMetadataLoader
import fontfile.FontFileUtils
import host.CheckListener
import host.FullyDrawnTracker
import metadata.EmojiMetadata
import strictmode.StrictModeViolation
import trace.TraceHelper
import typeface.TypefaceHelper
import work.DeferredAction

// constructor of TaskRunnable:
    constructor(message: String, violation: StrictModeViolation) : this(violation, 9)

// branches of TaskRunnable.run():
            0 -> DeferredUpdate.execute(target as DeferredUpdate)
            5 -> {
                val loader = target as FontMetadataLoader
                // No callback means nobody is waiting for the result, so the fetch is skipped.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero result code is thrown here and ends in the catch below, which
                    // hands the error to the callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(fontInfo)
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        // Each finally ends the innermost open trace section, so the sections
                        // close even when building the typeface throws.
                        val typeface = try {
                            TypefaceHelper.impl.l(loader.context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFileUtils.mapFile(loader.context, fontInfo.uri)
                        // A file that cannot be mapped, or a null typeface, is reported to the
                        // callback as an error instead of going on with nulls.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, FontFileUtils.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read under the lock because it can change meanwhile; cleanUp
                    // runs after success and failure alike.
                    synchronized(loader.lock) {
                        loader.callback?.R(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.Q(e)
                    }
                    loader.cleanUp()
                }
            }
            6 -> {
                val owner = target as I_2
                val registry = owner.f
                // ON_PAUSE goes out only while b is 0 and then sets c; ON_STOP needs a at 0 and c
                // set, and then sets d, so a stop never comes before its pause.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(m_2.ON_STOP)
                    owner.d = true
                }
            }
            7 -> {
                val listener = target as CheckListener
                // pending is cleared after it runs, so running this kind again does nothing.
                val pending = listener.pending
                if (pending != null) {
                    pending.run()
                    listener.pending = null
                }
            }
            8 -> FullyDrawnTracker.report(target as FullyDrawnTracker)
            /**
             * Kind 9 always throws its violation; the constructor that takes a message keeps only
             * the violation.
             */
            9 -> throw target as StrictModeViolation
            10 -> StreamHelper.process(target as ByteArrayInputStream)
            11 -> (target as DeferredAction).perform()
            12 -> AFLogger.b(target as Function1<*, *>)
            13 -> WorkInitializer.b(target as WorkInitializer)
            14 -> FirebaseInstallations.d(target as FirebaseInstallations)
