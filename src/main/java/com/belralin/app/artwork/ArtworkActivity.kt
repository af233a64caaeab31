/*
 * Runs an editor screen where text and sticker layers sit over an artwork and can be selected,
 * moved, rotated, scaled, flipped, reordered, bordered or saved. Button taps arrive in
 * myClickHandler, which switches on the clicked view's id. It then either edits the selected entry
 * of artworkModel.layers and repaints artworkView, or shows a panel: the view flipper, effect
 * panel, color panel, overlay or image-adjust fragment. The effect and color panels call
 * hideAllPanels before appearing, and onBackPressed closes open layers one per press before
 * offering an exit sheet. Slower work goes to TaskRunner, and seek bars and lists call back
 * through listener objects built from this activity and an integer mode.
 */
package com.belralin.app.artwork

import app.collage.adapter.ColorAdapter
import app.collage.adapter.StickerAdapter
import analytics.EventLogger
import strings.StringDecoder
import databinding.ActivityBinding
import app.geometry.EffectSettings
import cynetix.TaskRunner
import app.filter.ui.ImagePreviewFragment
import app.collage.ui.ResourceAdapter
import app.collage.listeners.ActionClickListener
import app.collage.listeners.BottomSheetActionListener
import app.collage.listeners.IndexedClickListener
import app.collage.listeners.ViewBinderFactory
import app.editor.task.ProcessTask
import app.artwork.render.ArtworkClickListener
import app.artwork.render.ArtworkConsumer
import app.artwork.render.ArtworkRenderer
import app.artwork.render.ArtworkSaveTask
import app.artwork.render.ArtworkSeekBarListener
import app.artwork.render.ArtworkTextCallback
import app.artwork.render.ArtworkTabListener
import app.artwork.render.ArtworkUiTask
import app.artwork.render.ArtworkView
import app.artwork.render.EmptyPoint
import app.artwork.render.FloatPoint
import app.artwork.render.FloatValue
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import app.restarter.TouchHandler
import app.misc.ArtRunnable
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.AdLoadRequest
import shapes.CrenelatedBorderPath
import shapes.LoopFramePath
import shapes.RoundedRectPath
import shapes.ScallopedBorderPath
import shapes.ZigzagBorderPath
import app.crypto.ResourceTables
import app.text.editor.TextEditDialog
import app.ui.BaseBindingActivity
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.utils.MyLinearLayoutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding type comes from BaseBindingActivity, and getBinding() supplies every view used
 * below. artworkView is lateinit and is not assigned in onCreate itself, so click, back and
 * destroy handlers test isInitialized before using it.
 */
@Suppress("DEPRECATION")
open class ArtworkActivity : BaseBindingActivity<ActivityBinding>(
    ViewBinderFactory(14)
) {
    companion object {
        const val INITIAL_MODE = 0

        init {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    // Toolbar state
    var lastClickTime: Long = 0L

    // Animations
    var inAnimation: Animation? = null
    /**
     * Together with inAnimation, handed to the flipper by setFlipperChild each time it displays a
     * child.
     */
    var outAnimation: Animation? = null
    var fadeInAnimation: Animation? = null
    var fadeOutAnimation: Animation? = null

    // Core components
    lateinit var artworkView: ArtworkView
    /**
     * Its layers list is indexed with artworkView.currentItemIndex throughout, so that index must
     * stay within this list's bounds whenever it is not negative.
     */
    lateinit var artworkModel: ArtworkRenderer
    /**
     * saveScreenshot starts its save task only when this is non-null.
     */
    var workEntity: WorkEntity? = null
    /**
     * onCreate fills this with 14 adapters: index 0 is a ColorAdapter, index 1 a StickerAdapter,
     * and indices 2 to 13 are ResourceAdapters, one per ResourceTables.idGroups entry 0 to 11.
     * Index 0 is attached to the flipper's color list.
     */
    val adapters = ArrayList<RecyclerView.Adapter<*>>()

    // Image adjust fragment
    lateinit var imageFragment: ImagePreviewFragment
    /**
     * Its selectedPosition chooses the frame kind in applyFilterMode. onCreate sets it to 0.
     */
    lateinit var shapeAdapter: ResourceAdapter

    // Ads and editor launchers
    lateinit var adManager: ActivityResultLauncher<Any?>
    /**
     * Both launchers are assigned in onCreate. adManager is used by showHelpDialog.
     */
    lateinit var editorLauncher: ActivityResultLauncher<Any?>

    /**
     * Read from resources in onCreate before any adapter is built, because every adapter receives
     * these two colors in its constructor.
     */
    var backgroundColor = 0
    var highlightColor = 0
    var pendingText: String? = null

    /**
     * Maps shapeAdapter.selectedPosition to a frame on artworkModel, taking sizes from the effect
     * panel's seek bars. Position 0 clears the frame. Position 1 takes one value, 2 takes an x and
     * y pair, and 3 to 7 each build a border path from the width and height bars. For example,
     * position 5 with width 20 and height 10 sets ZigzagBorderPath(20f, 10f). Any other position
     * leaves the frame unchanged but still resets the helper and redraws.
     */
    fun applyFilterMode() {
        when (shapeAdapter.selectedPosition) {
            0 -> artworkModel.frame = EmptyPoint()
            1 -> {
                val prog = getBinding().effectPanel.valueSeekBar.getProgress()
                artworkModel.frame = FloatValue(prog.toFloat())
            }
            2 -> {
                val xProg = getBinding().effectPanel.xSeekBar.getProgress()
                val yProg = getBinding().effectPanel.ySeekBar.getProgress()
                artworkModel.frame = FloatPoint(xProg.toFloat(), yProg.toFloat())
            }
            3 -> {
                val w = getBinding().effectPanel.widthSeekBar.getProgress()
                val h = getBinding().effectPanel.heightSeekBar.getProgress()
                artworkModel.setFramePath(ScallopedBorderPath(w.toFloat(), h.toFloat()))
            }
            4 -> {
                val w = getBinding().effectPanel.widthSeekBar.getProgress()
                val h = getBinding().effectPanel.heightSeekBar.getProgress()
                artworkModel.setFramePath(LoopFramePath(w.toFloat(), h.toFloat()))
            }
            5 -> {
                val w = getBinding().effectPanel.widthSeekBar.getProgress()
                val h = getBinding().effectPanel.heightSeekBar.getProgress()
                artworkModel.setFramePath(ZigzagBorderPath(w.toFloat(), h.toFloat()))
            }
            6 -> {
                val w = getBinding().effectPanel.widthSeekBar.getProgress()
                val h = getBinding().effectPanel.heightSeekBar.getProgress()
                artworkModel.setFramePath(CrenelatedBorderPath(w.toFloat(), h.toFloat()))
            }
            7 -> {
                val w = getBinding().effectPanel.widthSeekBar.getProgress()
                val h = getBinding().effectPanel.heightSeekBar.getProgress()
                artworkModel.setFramePath(RoundedRectPath(w.toFloat(), h.toFloat()))
            }
        }
        val view = artworkView
        view.drawHelper.getHelper().resetFrame()
        view.postInvalidate()
        artworkView.postInvalidate()
    }

    /**
     * Moves the selected layer by dx and dy, then invalidates the view. A negative index means
     * nothing is selected, and the method returns without redrawing. Text layers use translate and
     * sticker layers use translate2. In both cases the layer taken from artworkModel.layers must
     * report canModify().
     */
    fun translateCurrent(dx: Float, dy: Float) {
        if (artworkView.currentItemIndex < 0) return
        val item = artworkView.currentItem
        if (item is TextArtworkItem) {
            val artItem = artworkModel.layers[artworkView.currentItemIndex]
            if (artItem.canModify()) artItem.translate(dx, dy)
        } else if (item is StickerItem) {
            val sticker = artworkModel.layers[artworkView.currentItemIndex]
            // The second is-check smart-casts the layer so that translate2 can be called on it.
            if (sticker.canModify() && sticker is StickerItem) sticker.translate2(dx, dy)
        }
        artworkView.invalidate()
    }

    /**
     * Rotates the selected layer by the given degrees. Text layers rotate themselves after the
     * canModify check. Stickers go through artworkModel.rotateSticker with the index, so any lock
     * check for stickers happens there rather than here.
     */
    fun rotateCurrent(degrees: Float) {
        if (artworkView.currentItemIndex < 0) return
        val item = artworkView.currentItem
        if (item is TextArtworkItem) {
            val artItem = artworkModel.layers[artworkView.currentItemIndex]
            if (artItem.canModify()) artItem.rotate(degrees)
        } else if (item is StickerItem) {
            artworkModel.rotateSticker(degrees, artworkView.currentItemIndex)
        }
        artworkView.invalidate()
    }

    /**
     * Multiplies the selected layer's scale by these factors, using the same text and sticker
     * split and canModify check as translateCurrent. The toolbar passes 1.05 or 0.95, so one tap
     * changes the size by five percent.
     */
    fun scaleCurrent(scaleX: Float, scaleY: Float) {
        if (artworkView.currentItemIndex < 0) return
        val item = artworkView.currentItem
        if (item is TextArtworkItem) {
            val artItem = artworkModel.layers[artworkView.currentItemIndex]
            if (artItem.canModify()) artItem.scale(scaleX, scaleY)
        } else if (item is StickerItem) {
            val sticker = artworkModel.layers[artworkView.currentItemIndex]
            if (sticker.canModify() && sticker is StickerItem) sticker.scale2(scaleX, scaleY)
        }
        artworkView.invalidate()
    }

    /**
     * Clears the flipper, toolbars, effect panel and color panel. updateToolbarVisibility(false)
     * restores the default toolbar and bottom bar.
     */
    fun hideAllPanels() {
        setFlipperChild(-1)
        updateToolbarVisibility(false)
        setFlipperChild(-1)
        setOptionsPanelVisible(false)
        setColorPanelVisible(false)
    }

    /**
     * Always hides the image and text toolbars first. It shows the default toolbar when visible is
     * false or nothing is selected. Otherwise it shows the image toolbar for a sticker, or the
     * text toolbar for any other layer type.
     */
    fun updateToolbarVisibility(visible: Boolean) {
        getBinding().imageToolbar.root.setVisibility(4)
        getBinding().textToolbar.root.setVisibility(4)

        if (!visible || artworkView.currentItemIndex < 0) {
            getBinding().imageToolbar.root.setVisibility(4)
            getBinding().defaultToolbar.root.setVisibility(0)
            getBinding().bottomBar.setVisibility(0)
            return
        }

        // Must run before the item toolbar is shown. hideAllPanels calls this method with false,
        // which switches the default toolbar back on, and the lines below then switch it off
        // again.
        hideAllPanels()
        val currentItem = artworkView.currentItem
        if (currentItem is StickerItem) {
            getBinding().imageToolbar.root.setVisibility(0)
            getBinding().defaultToolbar.root.setVisibility(4)
        } else {
            getBinding().textToolbar.root.setVisibility(0)
            getBinding().defaultToolbar.root.setVisibility(4)
        }
        getBinding().bottomBar.setVisibility(0)
    }

    /**
     * Central click dispatcher, matched on fixed view ids. It returns at once if artworkView has
     * not been assigned. Most layer actions also return early when currentItemIndex is negative.
     * Unknown ids fall through to the image fragment.
     */
    open fun myClickHandler(view: View) {
        if (!::artworkView.isInitialized) return
        val viewId = view.getId()
        when (viewId) {
            // Opens the color panel with neutral values: size 0, radius 0, and color -16777216,
            // which is opaque black in Android's ARGB int form.
            2131362600 -> {
                setColorPanelVisible(true)
                getBinding().colorPanel.sizeSeekBar.setProgress(0)
                getBinding().colorPanel.sizeLabel.setText("" + getBinding().colorPanel.sizeSeekBar.getProgress())
                val ca = getBinding().colorPanel.colorList.getAdapter() as ColorAdapter?
                ca!!.selectColor(-16777216)
                getBinding().colorPanel.radiusSeekBar.setProgress(0)
            }
            // Opens the color panel filled from the selected layer's border. A missing border
            // shows black with radius 0, and a width of 0 or less shows size 0.
            2131362621 -> {
                if (artworkView.currentItemIndex < 0) return
                val item = artworkView.currentItem ?: return
                setColorPanelVisible(true)
                if (item.getBorderWidth() > 0.0F) {
                    getBinding().colorPanel.sizeSeekBar.setProgress(item.getBorderWidth().toInt())
                } else {
                    getBinding().colorPanel.sizeSeekBar.setProgress(0)
                }
                getBinding().colorPanel.sizeLabel.setText("" + item.getBorderWidth().toInt())
                val adapter = getBinding().colorPanel.colorList.getAdapter() as ColorAdapter?
                adapter!!.selectColor(item.attrs.border?.borderColor ?: -16777216)
                getBinding().colorPanel.radiusSeekBar.setProgress(
                    (item.attrs.border?.borderRadius ?: 0.0F).toInt()
                )
            }
            2131362616 -> setOptionsPanelVisible(true)
            2131362598 -> {
                hideAllPanels()
                setFlipperChild(0)
            }
            // With a selection, this tries the adjust fragment, which opens only when the layer
            // has a sticker bitmap. Without a selection, it hides the flipper and shows the
            // overlay.
            2131362609 -> {
                if (artworkView.currentItemIndex >= 0) {
                    showAdjustFragment()
                } else {
                    setFlipperChild(-1)
                    getBinding().overlay.setVisibility(0)
                }
            }
            // For a text layer, opens the edit dialog. For a sticker, saves its bitmap with
            // ArtworkSaveTask mode 1, while saveScreenshot uses mode 0. A null bitmap skips the
            // save.
            2131362608 -> {
                if (artworkView.currentItemIndex < 0) return
                val item = artworkView.currentItem
                if (item is TextArtworkItem) {
                    showItemDialog()
                } else if (item is StickerItem) {
                    if (::artworkView.isInitialized && ::artworkModel.isInitialized &&
                        artworkView.currentItemIndex >= 0
                    ) {
                        val bitmap = artworkModel.getStickerBitmap(artworkView.currentItemIndex)
                        if (bitmap != null) {
                            TaskRunner.execute(ArtworkSaveTask(this, bitmap, 1))
                        }
                    }
                }
            }
            2131362630 -> {
                // Shows the loading view before handing work to TaskRunner, so the user sees
                // progress while the task runs.
                getBinding().loadingView.setVisibility(0)
                TaskRunner.execute(ArtworkUiTask(this, 8))
            }
            2131362632, 2131362631 -> {
                getBinding().loadingView.setVisibility(0)
                TaskRunner.execute(ArtworkUiTask(this, 6))
            }
            2131362642 -> {
                if (artworkView.currentItemIndex < 0) return
                val it = artworkView
                val itemIndex = it.currentItemIndex
                val artItemList = it.config.layers
                // Moves the selected layer to index 0 and keeps it selected. For example, layers
                // [A, B, C] with index 2 become [C, A, B], and index 0 is selected.
                artItemList.add(0, artItemList.removeAt(itemIndex))
                it.selectIndex(0)
                it.postInvalidate()
            }
            2131362601 -> {
                if (artworkView.currentItemIndex < 0) return
                val it = artworkView
                val currentIdx = it.currentItemIndex
                val artItemList = it.config.layers
                // Moves the selected layer to the end of the list. For example, [A, B, C] with
                // index 0 becomes [B, C, A], and index 2 is selected.
                artItemList.add(artItemList.removeAt(currentIdx))
                it.selectIndex(artItemList.size - 1)
                it.postInvalidate()
            }
            2131362633 -> showHelpDialog()
            2131362612 -> {
                if (artworkView.currentItemIndex < 0) return
                if (artworkView.currentItem is StickerItem) {
                    showAdjustFragment()
                }
            }
            2131363231 -> {
                // Ignore repeated taps within two seconds
                if (System.currentTimeMillis() - lastClickTime >= 2000L) {
                    lastClickTime = System.currentTimeMillis()
                    setFlipperChild(-1)
                    // Hides the flipper before saveScreenshot draws the view into a bitmap.
                    saveScreenshot()
                }
            }
            2131362610 -> {
                // Uses the same two-second guard as the branch above. Taps at 1000 ms and 2500 ms
                // are 1500 ms apart, so the second is ignored. A tap at 3100 ms would be accepted.
                if (System.currentTimeMillis() - lastClickTime >= 2000L) {
                    lastClickTime = System.currentTimeMillis()
                    setFlipperChild(-1)
                    getBinding().loadingView.setVisibility(0)
                    // Drops the selection and repaints before the task starts, so the layers are
                    // no longer shown as selected when it runs.
                    artworkView.clearSelection()
                    artworkView.invalidate()
                    TaskRunner.execute(ArtworkUiTask(this, 4))
                }
            }
            2131362350 -> onBackPressed()
            2131362391 -> getBinding().overlay.setVisibility(4)
            2131362390 -> getBinding().flipperPanel.toolbar.setVisibility(4)
            2131362613 -> {
                if (artworkView.currentItemIndex < 0) return
                val artItem = artworkModel.layers[artworkView.currentItemIndex]
                if (artItem.canModify() && artItem is StickerItem) {
                    // Applies only to a modifiable sticker, but the view is reposted either way.
                    artItem.updateMatrix()
                }
                artworkView.postInvalidate()
            }
            2131362620 -> {
                if (artworkView.currentItemIndex < 0) return
                val artItem = artworkModel.layers[artworkView.currentItemIndex]
                if (artItem.canModify() && artItem is StickerItem) {
                    val sticker = artItem
                    // Fit the sticker bitmap inside its bounds, centered
                    if (sticker.stickerBitmap != null) {
                        val bounds = sticker.transformedBounds
                        // Example: bounds of 200x100 and a bitmap of 400x100 give min(0.5, 1.0) =
                        // 0.5. The scaled bitmap is 200x50, so it is offset by (0, 25) from the
                        // bounds' left and top.
                        val scaleFactor = Math.min(
                            bounds.width() / sticker.stickerBitmap!!.width.toFloat(),
                            bounds.height() / sticker.stickerBitmap!!.height.toFloat()
                        )
                        val mat = sticker.stickerMatrix
                        mat.reset()
                        mat.postScale(scaleFactor, scaleFactor)
                        mat.postTranslate(
                            (bounds.width() - sticker.stickerBitmap!!.width.toFloat() * scaleFactor) / 2.0F + bounds.left,
                            (bounds.height() - sticker.stickerBitmap!!.height.toFloat() * scaleFactor) / 2.0F + bounds.top
                        )
                    }
                }
                artworkView.postInvalidate()
            }
            2131362636 -> rotateCurrent(-90.0F)
            2131362637 -> rotateCurrent(90.0F)
            2131362614 -> {
                if (artworkView.currentItemIndex < 0) return
                val artItem = artworkModel.layers[artworkView.currentItemIndex]
                if (artItem.canModify() && artItem is StickerItem) {
                    // Passes -1 on the x axis only. A second tap passes -1 again and cancels the
                    // first.
                    artItem.scale2(-1.0F, 1.0F)
                }
                artworkView.postInvalidate()
            }
            2131362615 -> {
                if (artworkView.currentItemIndex < 0) return
                val artItem = artworkModel.layers[artworkView.currentItemIndex]
                if (artItem.canModify() && artItem is StickerItem) {
                    // Same as above, with -1 on the y axis only.
                    artItem.scale2(1.0F, -1.0F)
                }
                artworkView.postInvalidate()
            }
            // Small steps: 10 degrees per rotation tap, 5 percent per scale tap and 10 units per
            // move tap.
            2131362624 -> rotateCurrent(-10.0F)
            2131362627 -> rotateCurrent(10.0F)
            2131362654 -> scaleCurrent(1.05F, 1.05F)
            2131362655 -> scaleCurrent(0.95F, 0.95F)
            2131362623 -> translateCurrent(-10.0F, 0.0F)
            2131362635 -> translateCurrent(10.0F, 0.0F)
            2131362653 -> translateCurrent(0.0F, -10.0F)
            2131362607 -> translateCurrent(0.0F, 10.0F)
            else -> {
                // Unmatched ids are forwarded only when a sticker is selected and the adjust
                // fragment is initialized and visible, so the fragment's own buttons can share
                // this handler.
                if (artworkView.currentItemIndex < 0) return
                if (artworkView.currentItem is StickerItem) {
                    if (::imageFragment.isInitialized && imageFragment.isVisible()) {
                        imageFragment.myClickHandler(view)
                    }
                }
            }
        }
    }

    /**
     * Logs an analytics event, shows the loading view, clears the selection and draws artworkView
     * into an ARGB_8888 bitmap the size of the view. It then passes that bitmap to ArtworkSaveTask
     * mode 0.
     */
    fun saveScreenshot() {
        val bundle = Bundle()
        bundle.putString(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        getBinding().loadingView.setVisibility(0)
        artworkView.clearSelection()
        val view: View = artworkView
        // The view needs a nonzero width and height here, because Bitmap.createBitmap rejects zero
        // dimensions.
        val bmp = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bmp))
        if (workEntity != null) {
            TaskRunner.execute(ArtworkSaveTask(this, bmp, 0))
        }
    }

    /**
     * Any index outside 0 to childCount minus 1, including -1, hides the flipper with GONE (8).
     * That is why callers pass -1 to close it. A valid index makes it visible, sets both
     * animations, and then shows that child.
     */
    fun setFlipperChild(index: Int) {
        if (index >= getBinding().flipperPanel.flipper.getChildCount() || index < 0) {
            getBinding().flipperPanel.flipper.setVisibility(8)
            return
        }
        getBinding().flipperPanel.flipper.setVisibility(0)
        getBinding().flipperPanel.flipper.setInAnimation(inAnimation)
        getBinding().flipperPanel.flipper.setOutAnimation(outAnimation)
        getBinding().flipperPanel.flipper.setDisplayedChild(index)
    }

    /**
     * Builds load options with mode 1, maxCount 1, enabled set and a title from resources. It then
     * launches adManager, with ArtworkConsumer mode 0 receiving the result.
     */
    fun showHelpDialog() {
        val opts = AdLoadOptions()
        opts.mode = 1
        opts.maxCount = 1
        opts.enabled = true
        opts.title = getString(2131886359)
        adManager.launch(AdLoadRequest(opts, ArtworkConsumer(this, 0)))
    }

    /**
     * Opens TextEditDialog for the selected layer, editing its textStyle. The cast requires the
     * selected layer to be a TextArtworkItem, and the id 2131362608 branch checks this before
     * calling. The listener is set after show() and is bound to this specific layer.
     */
    fun showItemDialog() {
        if (artworkView.currentItemIndex < 0) return
        val item = artworkView.currentItem ?: return
        val textItem = item as TextArtworkItem
        val dialog = TextEditDialog()
        dialog.model = textItem.textStyle
        dialog.show(supportFragmentManager, TextEditDialog.sharedLookupKey)
        dialog.listener = ArtworkTextCallback(this, textItem)
    }

    /**
     * Hides the overlay first. It then shows the fragment only when a layer is selected and
     * artworkModel has a sticker bitmap for it, passing fresh default EffectSettings.
     */
    fun showAdjustFragment() {
        if (!::imageFragment.isInitialized) return
        getBinding().overlay.setVisibility(4)
        if (artworkView.currentItemIndex >= 0 &&
            artworkModel.getStickerBitmap(artworkView.currentItemIndex) != null
        ) {
            imageFragment.showBitmap(artworkModel.getStickerBitmap(artworkView.currentItemIndex), EffectSettings())
            setFragmentVisible(true)
        }
    }

    /**
     * Commits a show or hide transaction only when the fragment's state differs from the request,
     * so repeat calls add no transactions. The container is brought to the front in every case
     * once the fragment exists.
     */
    fun setFragmentVisible(visible: Boolean) {
        if (!::imageFragment.isInitialized) return
        if (visible && imageFragment.isHidden()) {
            val tx = supportFragmentManager.beginTransaction()
            tx.show(imageFragment)
            tx.commit()
        }
        if (!visible && imageFragment.isVisible()) {
            val tx = supportFragmentManager.beginTransaction()
            tx.hide(imageFragment)
            tx.commit()
        }
        getBinding().fragmentContainer.bringToFront()
    }

    /**
     * Showing first clears all other panels through hideAllPanels. Hiding uses INVISIBLE (4),
     * which keeps the panel's layout space.
     */
    fun setOptionsPanelVisible(visible: Boolean) {
        if (visible) {
            hideAllPanels()
            getBinding().effectPanel.root.setVisibility(0)
            getBinding().effectPanel.root.bringToFront()
        } else {
            getBinding().effectPanel.root.setVisibility(4)
        }
    }

    /**
     * Same pattern as setOptionsPanelVisible, for the color panel.
     */
    fun setColorPanelVisible(visible: Boolean) {
        if (visible) {
            hideAllPanels()
            getBinding().colorPanel.root.setVisibility(0)
            getBinding().colorPanel.root.bringToFront()
        } else {
            getBinding().colorPanel.root.setVisibility(4)
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (Build.VERSION.SDK_INT < 26) {
            // On API levels below 26, sets the soft input mode to 48, Android's adjust-nothing
            // value, so the keyboard does not resize or pan this window.
            getWindow().setSoftInputMode(48)
        }
        val extras = getIntent().getExtras()
        backgroundColor = getResources().getColor(2131099693)
        highlightColor = getResources().getColor(2131099704)
        getBinding().defaultToolbar.root.bringToFront()
        // Two delayed callbacks on the default toolbar, at 50 ms and at 600 ms. Posting them to
        // the view runs them on the UI thread after layout has started.
        getBinding().defaultToolbar.root.postDelayed(ArtworkUiTask(this, 7), 50L)
        getBinding().defaultToolbar.root.postDelayed(ArtRunnable(this, 25), 600L)
        val onSeek = ArtworkSeekBarListener(this, 0)
        getBinding().effectPanel.mainSeekBar.setOnSeekBarChangeListener(onSeek)
        getBinding().flipperPanel.alphaSeekBar.setOnSeekBarChangeListener(onSeek)
        MyLinearLayoutManager().setOrientation(0)
        val bg = backgroundColor
        val hl = highlightColor
        adapters.clear()
        // The tab listeners' integer argument tells ArtworkTabListener which list is reporting.
        // For example, 2 is used here and 4 for the color panel's list below.
        adapters.add(ColorAdapter(ArtworkTabListener(this, 2), bg, hl))
        adapters.add(StickerAdapter(ArtworkTabListener(this, 3), bg, hl))
        // Covers 0..11 inclusive, giving 12 ResourceAdapters after the two fixed ones.
        // ResourceTables.idGroups must have at least 12 entries.
        for (i in 0..11) {
            adapters.add(
                ResourceAdapter(
                    ResourceTables.idGroups[i],
                    IndexedClickListener(this, i, 1),
                    bg, hl, true
                )
            )
        }
        val iconLayoutManager = MyLinearLayoutManager().apply {
            setOrientation(0)
        }
        // Each horizontal list gets its own MyLinearLayoutManager with orientation 0, which is
        // horizontal. A RecyclerView cannot share one layout manager with another.
        getBinding().flipperPanel.iconList.setLayoutManager(iconLayoutManager)
        getBinding().flipperPanel.iconList.setAdapter(
            ResourceAdapter(
                ResourceTables.emptyIds,
                ArtworkTabListener(this, 1),
                backgroundColor,
                highlightColor,
                false
            )
        )
        getBinding().flipperPanel.iconList.setItemAnimator(DefaultItemAnimator())
        val colorLayoutMan = MyLinearLayoutManager().apply {
            setOrientation(0)
        }
        getBinding().flipperPanel.colorList.setLayoutManager(colorLayoutMan)
        getBinding().flipperPanel.colorList.setAdapter(adapters[0])
        getBinding().flipperPanel.colorList.setItemAnimator(DefaultItemAnimator())
        getBinding().colorPanel.colorList.setAdapter(
            ColorAdapter(
                ArtworkTabListener(
                    this,
                    4
                ),
                backgroundColor,
                highlightColor
            )
        )
        val colorPickerLayoutMan = MyLinearLayoutManager().apply {
            setOrientation(0)
        }
        getBinding().colorPanel.colorList.setLayoutManager(colorPickerLayoutMan)
        getBinding().colorPanel.sizeSeekBar.setOnSeekBarChangeListener(
            ArtworkSeekBarListener(
                this,
                2
            )
        )
        getBinding().colorPanel.radiusSeekBar.setOnSeekBarChangeListener(
            ArtworkSeekBarListener(
                this,
                3
            )
        )
        val effectLayoutMan = MyLinearLayoutManager().apply {
            setOrientation(0)
        }
        getBinding().effectPanel.list.setLayoutManager(effectLayoutMan)
        val shapeOptAdapter = ResourceAdapter(
            ResourceTables.emptyValues,
            ArtworkTabListener(this, 0),
            backgroundColor,
            highlightColor,
            false
        )
        // Stored before the list is bound, because applyFilterMode reads
        // shapeAdapter.selectedPosition. Position 0 means the first frame choice, with no frame.
        shapeAdapter = shapeOptAdapter
        shapeOptAdapter.selectedPosition = 0
        getBinding().effectPanel.list.setAdapter(shapeOptAdapter)
        // One listener instance serves all six effect-panel seek bars. Its callbacks can tell them
        // apart only through the SeekBar they receive.
        val shapeSeekListener = ArtworkSeekBarListener(this, 1)
        getBinding().effectPanel.mainSeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        getBinding().effectPanel.valueSeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        getBinding().effectPanel.xSeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        getBinding().effectPanel.ySeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        getBinding().effectPanel.heightSeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        getBinding().effectPanel.widthSeekBar.setOnSeekBarChangeListener(shapeSeekListener)
        // Both launchers are registered during onCreate. The androidx Activity Result API requires
        // registration before the activity is started.
        adManager = TouchHandler.resolveEditor(this)
        editorLauncher = PhotoEditorActivity.createLauncher(this)
        setFlipperChild(-1)
        // Handed the launch extras and the saved state, so any restored state reaches the task as
        // well.
        ProcessTask(this, 8).execute(extras, bundle)
        InterstitialManager.get().load(
            this,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Each press closes only the topmost open layer, checked in a fixed order: flipper toolbar,
     * info panel, color panel, effect panel, selection, overlay, then flipper. When none is open,
     * it shows the exit bottom sheet instead of calling super.
     */
    final override fun onBackPressed() {
        if (getBinding().flipperPanel.toolbar.getVisibility() == 0) {
            getBinding().flipperPanel.toolbar.setVisibility(4)
            return
        }
        if (getBinding().infoPanel.getVisibility() == 0) {
            getBinding().infoPanel.setVisibility(4)
            return
        }
        if (getBinding().colorPanel.root.getVisibility() == 0) {
            setColorPanelVisible(false)
            return
        }
        if (getBinding().effectPanel.root.getVisibility() == 0) {
            setOptionsPanelVisible(false)
            return
        }
        if (::artworkView.isInitialized && artworkView.currentItemIndex >= 0) {
            artworkView.clearSelection()
            return
        }
        if (getBinding().overlay.getVisibility() == 0) {
            getBinding().overlay.setVisibility(4)
            return
        }
        if (getBinding().flipperPanel.flipper.getVisibility() == 0) {
            setFlipperChild(-1)
            return
        }
        val dialog = BottomSheetDialog(this, 2131951731)
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.requestWindowFeature(1)
        dialog.setContentView(2131558462)
        dialog.setCancelable(true)
        dialog.show()
        // The sheet's three buttons are looked up after show(). The !! assertions require the
        // layout to contain all three ids.
        dialog.findViewById<View>(2131363167)!!.setOnClickListener(BottomSheetActionListener(dialog, 4))
        dialog.findViewById<View>(2131363181)!!.setOnClickListener(ActionClickListener(4, this, dialog))
        dialog.findViewById<View>(2131363231)!!.setOnClickListener(ArtworkClickListener(this))
    }

    /**
     * Releases artworkView's bitmaps only if the view was ever assigned, then calls super. Any
     * exception from either call is caught and ignored.
     */
    final override fun onDestroy() {
        try {
            if (::artworkView.isInitialized) {
                artworkView.releaseBitmaps()
            }
            super.onDestroy()
        } catch (_: Exception) {
        }
    }
}
