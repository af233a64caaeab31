// Parts of the merged class ActionDispatcher (ActionDispatcher.kt) that belong to libraries and could compile
// only against their internals: the image cropper's activity callback (kind 2, Q_2 and CropImageActivity.x),
// Firebase's JavaDataStorage (4), Kotlin reflection's TypeReference (5), and the Kotlin standard library's
// text helpers (6, and 7: prependIndent's per-line lambda). They stay out of the build (see README, kept-out
// list); the app's own kinds stay in ActionDispatcher.kt. What follows is the moved code, as it stood there.
// Kinds 1 (app.result.CallbackAction), 8 (an SQLite handle, app.cache.CacheEntry, handed to app.dialog.DialogClickListener)
// and 9 (app.config.ConfigBuilder/ConfigApplier) were moved here too: the classes they name stand nowhere in the
// tree and nothing in the app builds an ActionDispatcher of those kinds.
package app.clicks

import com.google.firebase.datastorage.JavaDataStorage
import com.canhub.cropper.CropImageActivity
import android.content.Context
import app.cache.CacheEntry
import app.config.ConfigApplier
import app.config.ConfigBuilder
import app.dialog.DialogClickListener
import app.result.CallbackAction
import androidx.fragment.app.Q_2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import app.collage.shapes.CollageShapeAppender

/**
 * One dispatcher per kind: caseIndex picks the branch and target is the receiver bound when it was
 * built. Each branch casts target and p to its own types, so a wrong pairing throws
 * ClassCastException.
 */
class ActionDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        val target = this.target

        // Kinds with no branch here return null rather than throwing.
        return when (this.caseIndex) {
            2 -> {
                // The cast only checks that p is a Q_2; the branch then acts on target alone.
                p as Q_2
                target as CropImageActivity
                target.x()
                Unit
            }
            1 -> {
                target as CallbackAction
                target.invoke()
            }
            8 -> {
                p as CacheEntry
                (target as DialogClickListener).entry = p
                Unit
            }
            9 -> {
                p as ConfigBuilder
                (target as ConfigApplier).applyConfig(p)
            }
            4 -> JavaDataStorage.a(target as JavaDataStorage, p as Context)
            5 -> TypeReference.a(target as TypeReference, p as KTypeProjection)
            6 -> (target as kotlin.text.e_2).b((p as Int))
            7 -> {
                var line = p as String
                val indent = target as String
                // Blank lines keep the longer of themselves and the indent, other lines get the indent prepended
                if (line.B()) {
                    // With indent "  ", an empty line becomes "  ", while a blank line of four
                    // spaces is kept as it is.
                    if (line.length < indent.length) line = indent
                } else {
                    // For example, indent "  " and line "ab" give "  ab".
                    line = CollageShapeAppender.concat(indent, line)
                }
                line
            }
            else -> null
        }
    }
}
