/*
 * Routes the clicks of several screens through one View.OnClickListener. The integer kind picks
 * the branch, and target is cast to the type that branch needs, so each handler must be built with
 * a kind that matches its target or the cast throws ClassCastException. The list-item branches
 * (10, 9 and 21) first check that the tapped holder is still bound. They then look up its item in
 * the holder's adapter, record the item's mode on the owning editor activity, and start a task, a
 * panel or another screen. A kind with no branch does nothing on click.
 */
package app.clicks

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.editor.callback.EditorMode
import app.editor.adapter.EditorPanels
import app.editor.adapter.ProcessImageTask
import app.editor.adapter.ToolItem
import app.editor.adapter.ToolViewHolder
import app.editor.filter.EffectItem
import app.editor.filter.EffectPanel
import app.editor.filter.EffectThumbnailTask
import app.editor.filter.EffectViewHolder
import app.editor.filter.TaskStarter
import app.editor.panel.FilterItem
import app.editor.panel.FilterPanel
import app.editor.panel.FilterPreviewTask
import app.editor.panel.OptionViewHolder
import app.editor.task.ProcessTask
import app.files.ModelStorage
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.editor.feature.blur.BlurEditorActivity
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity
import databinding.ActivityBinding
import databinding.EditorBinding
import listeners.ActivityClickListener
import strings.StringDecoder
import android.app.Dialog
import android.view.View
import android.widget.PopupWindow
import app.value.BillingManager
import app.photo.selector.PhotoAdapter
import com.belralin.app.photoselector.PhotoSelectorActivity

/** Click handler whose action is chosen by [kind]; [target] is what it acts on. */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The photo selector's camera button.
            7 -> ((target as PhotoAdapter).activity as PhotoSelectorActivity).takePhoto()
            // The style screen's toolbar back arrow.
            16 -> (target as Activity).onBackPressed()
            // An item of the photo editor's effects list: overlays get their thumbnail strips, the
            // other effects open their screens (after the segmentation model is ready).
            10 -> {
                val holder = target as EffectViewHolder
                // NO_POSITION (-1) means the holder is no longer bound to an item, for example
                // because the list changed before the click arrived. Returning here keeps items
                // from being indexed with -1.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val panel = holder.adapter.owner as EffectPanel
                val item = holder.adapter.items[holder.adapterPosition] as EffectItem
                val activity = panel.activity
                // The mode is written to the activity before any branch below starts a task or a
                // screen, so it is already set whichever way the tap goes.
                activity.currentMode = item.mode
                // Only these five modes wait for the model file, and the value becomes
                // TaskStarter's second argument: WING gives 1, so TaskStarter(panel, 1) runs. -1
                // marks every other mode, which skips the wait and falls to the branches below.
                val step = when (item.mode) {
                    EditorMode.OVERLAY -> 3
                    EditorMode.WING -> 1
                    EditorMode.DRIP -> 2
                    EditorMode.NEON -> 4
                    EditorMode.BRARIVAN -> 5
                    else -> -1
                }
                when {
                    // TaskStarter runs inside the callback, so it starts only when
                    // runWhenFileReady invokes the block, using the step captured above.
                    step >= 0 -> ModelStorage.runWhenFileReady(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        TaskStarter(panel, step).invoke()
                    }
                    // The empty vararg array means execute gets no parameters. The 3 goes to
                    // EffectThumbnailTask unchanged.
                    item.mode == EditorMode.MOTION -> EffectThumbnailTask(panel, 3).execute(*arrayOfNulls<Void>(0))
                    item.mode == EditorMode.SPLASH -> {
                        // The current photo goes through a static field rather than the Intent,
                        // and it is set before the screen is started. The result comes back to the
                        // editor under REQUEST_EFFECT.
                        SplashEditorActivity.originalBitmap = (activity.binding as EditorBinding).photoEditorView.currentBitmap
                        activity.startActivityForResult(Intent(activity, SplashEditorActivity::class.java), PhotoEditorActivity.REQUEST_EFFECT)
                    }
                    else -> {
                        // Every mode not matched above opens the blur screen, with the current
                        // photo handed over the same way.
                        BlurEditorActivity.sourceBitmap = (activity.binding as EditorBinding).photoEditorView.currentBitmap
                        activity.startActivityForResult(Intent(activity, BlurEditorActivity::class.java), PhotoEditorActivity.REQUEST_EFFECT)
                    }
                }
            }
            // An item of the photo editor's paint panel: opens that brush's panel; the eraser tool (closed like a
            // dialog tool on back) opens the mosaic brush dialog (ProcessImageTask mode 1).
            9 -> {
                val holder = target as ToolViewHolder
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val panels = holder.adapter.owner as EditorPanels
                val item = holder.adapter.items[holder.adapterPosition] as ToolItem
                val activity = panels.activity
                activity.currentMode = item.tool
                // Each brush branch makes its toolbar visible and shows its panel inside also,
                // then yields that panel layout to slide in. Any other tool yields null.
                val panel = when (item.tool) {
                    EditorMode.FILTER_BRUSH -> panels.filterPanelLayout.also { panels.filterToolbarLayout.visibility = View.VISIBLE; panels.showFilterPanel() }
                    EditorMode.STICKER_BRUSH -> panels.stickerPanelLayout.also { panels.stickerToolbarLayout.visibility = View.VISIBLE; panels.showStickerPanel() }
                    EditorMode.MAGIC_BRUSH -> panels.magicBrushPanelLayout.also { panels.magicBrushToolbarLayout.visibility = View.VISIBLE; panels.showMagicBrushPanel() }
                    else -> null
                }
                // A brush panel replaces the main panel: tools become visible, the main panel
                // slides down and the brush panel slides up. With no panel, the tool goes to
                // ProcessImageTask with mode 1 instead.
                if (panel != null) {
                    panels.setToolsVisible(true)
                    activity.viewSlideDown(panels.mainPanel)
                    activity.viewSlideUp(panel)
                } else {
                    ProcessImageTask(panels, 1).execute()
                }
            }
            // An item of the photo editor's quick-fix panel: builds the fixed copy and shows it to compare.
            21 -> {
                val holder = target as OptionViewHolder
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val panel = holder.adapter.owner as FilterPanel
                val item = holder.adapter.items[holder.adapterPosition] as FilterItem
                panel.activity.currentMode = item.mode
                // The adapter position, read after the guard, tells the task which item's fixed
                // copy to build.
                FilterPreviewTask(panel, holder.adapterPosition).execute()
            }
            // The artwork editor's title and its edit button (set up by ProcessTask): rename the work.
            11 -> {
                // The handler's target is the ProcessTask that set it up, and that task's own
                // target is the artwork screen.
                val activity = (target as ProcessTask).target as ArtworkActivity
                // workEntity must be set by the time of the click, because !! throws
                // NullPointerException on null. The title text view is passed along with it.
                ActivityClickListener.renameWork(activity, activity.workEntity!!, (activity.binding as ActivityBinding).titleText)
            }
            // The cancel button of TextInputDialog.
            19 -> (target as Dialog).dismiss()
            // The purchase screen's restore button: close the popup and reconnect billing, which reloads the purchases.
            20 -> {
                (target as PopupWindow).dismiss()
                // Nothing happens when there is no BillingManager instance or it has no billing
                // client. The manager itself is passed as the connection listener.
                BillingManager.instance?.let { it.billingClient?.startConnection(it) }
            }
        }
    }
}
