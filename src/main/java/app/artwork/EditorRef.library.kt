// Library part of the merged class app.artwork.EditorRef, kept out of the build (/work/allin/out-list.txt).
// These members belong to libraries, not to the app, and no app code calls them: Room's migration
// container (the kind constructor's map, addMigration), Glide's encoder registry (getEncoder) and
// DefaultImageHeaderParser byte reader (readShort), Room's SimpleSQLiteQuery (bindTo, getSql), a
// kotlinx.coroutines flow collector (collect), appcompat's ActionMenuPresenter menu callback
// (onMenuItemSelected, onMenuModeChange) and ViewPager2's accessibility page-forward action (perform).
// They need those libraries' internals (shrunk ViewPager2 members D/b, SqliteRowInfo, FlowState,
// ActionMenuPresenterHolder) or libraries that aren't served (Room), so they are kept here verbatim.
// In the class itself EditorRef implemented DialogClickListener, FlowCollector, MenuBuilder.Callback and
// SqliteQuery for them; those supertypes went with them. The app's members (onClose, onResult, onRotate,
// onValueChanged) stay in EditorRef.kt.
package app.artwork

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.BackStackRecord
import androidx.viewpager2.widget.ViewPager2
import app.actionbar.ActionMenuPresenterHolder
import app.artwork.render.StickerItem
import app.binding.StylePanelBinding
import app.cache.SqliteProgram
import app.cache.SqliteQuery
import app.collage.listeners.CollageShape
import app.collage.listeners.CollageView
import app.common.FlowStateHolder
import app.filter.ui.EditorPresenter
import app.flow.state.CollectorFunction
import app.flow.state.FlowCollector
import app.flow.state.FlowState
import app.geometry.EffectSettings
import app.geometry.RotationGestureDetector
import app.geometry.RotationListener
import app.image.codec.FileEncoder
import app.image.encoder.ResourceEncoder
import db.migration.Migration
import app.pager.ItemControls
import app.query.SqliteRowInfo
import app.text.editor.TextEditDialog
import app.ui2.DialogClickListener
import app.ui2.MenuAction
import app.ui2.ValueChangeListener
import com.belralin.app.artwork.ArtworkActivity
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.math.abs
import kotlin.math.atan2

class EditorRef(
    @JvmField var target: Any?
) : RotationListener, DialogClickListener, ValueChangeListener, FlowCollector, MenuBuilder.Callback, EditorPresenter, SqliteQuery {

    // The kind decides which backing store this instance wraps.
    constructor(kind: Int) : this(null) {
        // Kind 2 wraps nothing, kind 8 a list, kind 17 the migration map, and every other kind a
        // HashMap.
        when (kind) {
            2 -> target = null
            8 -> target = ArrayList<Any?>()
            17 -> target = LinkedHashMap<Int, TreeMap<Int, Migration>>()
            else -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    constructor() : this(null)

    /**
     * Adds one migration
     *
     * @param migration Migration to be added
     */
    fun addMigration(migration: Migration) {
        val migrations = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
        // Migrations are grouped by start version. Each group is a TreeMap, so it stays sorted by
        // end version.
        var sub: TreeMap<Int, Migration>? = migrations[migration.startVersion]

        if (sub == null) {
            sub = TreeMap()
            migrations[migration.startVersion] = sub
        }

        if (sub.containsKey(migration.endVersion)) {
            sub[migration.endVersion].toString()
            migration.toString()
        }

        // A second migration with the same start and end version replaces the first.
        sub[migration.endVersion] = migration
    }

    /**
     * Synchronized so lookups don't interleave with other synchronized access. The first
     * registered entry whose type is a supertype of loaderClass wins, so registration order
     * matters. Null when none matches.
     */
    @Synchronized
    fun getEncoder(loaderClass: Class<*>): ResourceEncoder? {
        val list = target as ArrayList<FileEncoder>
        var i = 0
        val size = list.size
        while (i < size) {
            val entry = list[i]

            if (entry.type.isAssignableFrom(loaderClass)) {
                return entry.encoder
            }
            i++
        }
        return null
    }

    fun readShort(offset: Int): Short {
        val buffer = target as ByteBuffer

        // Reads at an absolute index without moving the position, in the buffer's byte order. With
        // 10 bytes remaining, offset 8 reads a value and offset 9 gives -1.
        return if (buffer.remaining() - offset >= 2) {
            buffer.getShort(offset)
        } else {
            -1
        }
    }

    override fun bindTo(statement: SqliteProgram) {
        val model = target as SqliteRowInfo
        val argc = model.types.size
        for (i in 1 until argc) {
            // Each index is bound by its type code. A code that matches no branch leaves that
            // index unbound.
            when (model.types[i]) {
                // Blob and string slots of those types must be non-null, or !! throws.
                Cursor.FIELD_TYPE_BLOB -> statement.bindBlob(i, model.blobs[i]!!)
                Cursor.FIELD_TYPE_FLOAT -> statement.bindDouble(i, model.doubles[i])
                Cursor.FIELD_TYPE_INTEGER -> statement.bindLong(i, model.longs[i])
                5 -> statement.bindNull(i)
                Cursor.FIELD_TYPE_STRING -> statement.bindString(i, model.strings[i]!!)
            }
        }
    }

    override suspend fun collect(flow: FlowState) {
        (target as FlowStateHolder).collect(CollectorFunction(flow, 1))
    }

    override fun getSql(): String? {
        return (target as SqliteRowInfo).sql
    }

    /**
     * Returning false leaves the item selection unconsumed here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false
    override fun onMenuModeChange(menu: MenuBuilder) {
        val presenter = target as ActionMenuPresenterHolder
        val overflowMenuView = presenter.menu.menuView.isOverflowMenuShowing
        val callback = presenter.callback
        // An open overflow menu reports the panel closed. Otherwise the panel is reported opened
        // only when onPreparePanel agrees.
        if (overflowMenuView) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }
    override fun perform(view: View, action: MenuAction): Boolean {
        // The target page is the one after the view's current item.
        val next = (view as ViewPager2).currentItem + 1
        val viewPager = target as ItemControls
        val viewPager2 = viewPager.pager as ViewPager2
        // The move happens only while D holds. True is returned either way, so the action counts
        // as handled.
        if (viewPager2.D) {
            viewPager2.b(next, true)
        }
        return true
    }
}
