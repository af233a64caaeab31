/*
 * Hosts the collage editor screen: it builds the toolbar, option panels and preview fragment
 * around a CollageView and routes every click, seek-bar change and back press to them. onCreate
 * prepares colours, launchers and toolbar views, shows the progress view and passes the intent to
 * a background TaskRunnable. setupViews must run only after collageWork and workEntity are set,
 * because it reads both and creates collageView from them. Panel state is held by the view
 * flipper's displayed child and the visibility of the popup, border, frame, shape-options and hint
 * views. hidePanels, showPanel and onBackPressed step through these layers in a fixed order.
 */
package com.belralin.app.collagex

import app.collage.ui.BitmapStripAdapter
import app.collage.ui.RatioAdapter
import app.collage.ui.ResourceAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseBindingActivity
import app.collage.layout.TemplateRegistry
import app.collage.listeners.ActionClickListener
import app.collage.listeners.BottomSheetActionListener
import app.collage.listeners.CollageEditorCallback
import app.collage.listeners.CollageExitClickListener
import app.collage.listeners.CollageSeekBarListener
import app.collage.listeners.CollageSelector
import app.collage.listeners.CollageUiRunnable
import app.collage.listeners.CollageView
import app.collage.listeners.IndexedClickListener
import app.collage.listeners.SaveCollageTask
import app.collage.listeners.ViewBinderFactory
import app.collage.adapter.ColorAdapter
import app.crypto.ResourceTables
import app.dispatch.TaskRunnable
import app.photoselector.bridge.AdLoadOptions
import app.photoselector.bridge.AdLoadRequest
import app.restarter.TouchHandler
import bindings.ActivityCollageBinding
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belralin.app.collagex.model.TCollageWork
import com.belralin.app.collagex.utils.CustomViewFlipper
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.utils.MyLinearLayoutManager
import app.filter.ui.ImagePreviewFragment
import callbacks.PreviewCallback
import listeners.ActivityClickListener
import cynetix.TaskRunner
import com.belralin.app.R
import strings.StringDecoder

class CollageActivity : BaseBindingActivity<ActivityCollageBinding>(ViewBinderFactory(0)) {

    companion object {
        init {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        @JvmField
        val filter_type_key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val filter_value_key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val GIMPAGE_EXTRA_PARAM_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val ext_brush = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Adapters kept so later code can reach them: bitmapAdapter is refilled with template bitmaps
     * in setupViews, and resourceAdapter's selectedPosition chooses the branch in
     * applyFrameSettings.
     */
    lateinit var bitmapAdapter: BitmapStripAdapter
    lateinit var ratioAdapter: RatioAdapter
    lateinit var resourceAdapter: ResourceAdapter

    /**
     * Created only in setupViews after the shape-count check. onDestroy, captureCollage and
     * onBackPressed test isInitialized before using it, because the activity can be destroyed or
     * get a back press before setup finishes or after setup aborts.
     */
    lateinit var collageView: CollageView
    /**
     * Background-list adapters in a fixed order: index 0 is a ColorAdapter, index 1 the gradient
     * ResourceAdapter, and each ResourceTables.idGroups entry follows. For example, with three id
     * groups the list holds five adapters, and group i sits at index i + 2.
     */
    val adapters = ArrayList<Any>()
    /**
     * Looked up by tag or created in setupViews. setPreviewFragmentVisible dereferences it with
     * !!, so it must not be called before setupViews has assigned it.
     */
    var imagePreviewFragment: ImagePreviewFragment? = null
    /**
     * Slide animations that showPanel assigns to the view flipper. They are loaded in setupViews,
     * so showPanel only uses them for panel ids 0 to 4 once that load has run.
     */
    lateinit var forwardInAnimation: Animation
    lateinit var backwardOutAnimation: Animation
    lateinit var backwardInAnimation: Animation
    lateinit var forwardOutAnimation: Animation
    /**
     * The six main toolbar tab views, in tab order. Built once and kept if already set.
     */
    var toolbarIconViews: Array<View>? = null
    var displayWidth: Int = 0
    var selectedColor: Int = 0
    var unselectedColor: Int = 0

    lateinit var collageWork: TCollageWork
    lateinit var workEntity: WorkEntity
    /**
     * Time of the last accepted save tap, in System.currentTimeMillis units. It starts at 0, so
     * the first tap always passes the two-second check.
     */
    var lastClickTime: Long = 0
    /**
     * loaderHelper launches the single-item request in myClickHandler. Both launchers are assigned
     * during onCreate.
     */
    lateinit var loaderHelper: ActivityResultLauncher<Any?>
    lateinit var editorLauncher: ActivityResultLauncher<Any?>

    /**
     * Prepares the screen but does not build the collage. The collage work and entity are filled
     * in elsewhere, and setupViews reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the width is stored; the display height is read and discarded.
        val defaultDisplay = windowManager.defaultDisplay

        displayWidth = defaultDisplay.width
        defaultDisplay.height

        // Resource colours passed as the unselected and selected colours to every list adapter
        // built in setupViews.
        unselectedColor = resources.getColor(2131099693)
        selectedColor = resources.getColor(2131099704)

        // The array is built only when null, so a second call keeps the first set of views.
        if (toolbarIconViews == null) {
            toolbarIconViews = arrayOf(
                getBinding().mainToolbar.layoutTab,
                getBinding().mainToolbar.ratioTab,
                getBinding().mainToolbar.backgroundTab,
                getBinding().mainToolbar.borderTab,
                getBinding().mainToolbar.frameTab,
                getBinding().mainToolbar.stickerTab
            )
        }

        // Puts the toolbar above its siblings, then queues two CollageUiRunnable jobs on the main
        // thread after 50 ms and 600 ms. They run in that order unless the toolbar is detached
        // first.
        getBinding().mainToolbar.toolbarLayout.bringToFront()
        getBinding().mainToolbar.toolbarLayout.postDelayed(CollageUiRunnable(this, 4), 50L)
        getBinding().mainToolbar.toolbarLayout.postDelayed(CollageUiRunnable(this, 5), 600L)

        loaderHelper = TouchHandler.resolveEditor(this)

        editorLauncher = PhotoEditorActivity.createLauncher(this)
        InterstitialManager.get().load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        val intent = intent
        // The progress view is shown before the background task starts, so the user sees loading
        // while TaskRunner processes the intent.
        getBinding().progressView.visibility = View.VISIBLE
        TaskRunner.execute(TaskRunnable(1, this, intent))
    }

    /**
     * Restoring state can change view order, so the shape toolbar is raised again to stay above
     * the other views.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (getBinding().shapeToolbar.scrollView as HorizontalScrollView).bringToFront()
    }

    /**
     * Drops bitmap references held by the collage and its shapes before the base onDestroy. The
     * whole block, including super.onDestroy, runs inside a try that swallows any Throwable.
     */
    override fun onDestroy() {
        try {
            if (::collageView.isInitialized) {
                val collage = collageView
                val bitmap = collage.collageBitmap
                // The reference is cleared only for a bitmap that exists and is not recycled. A
                // recycled bitmap stays referenced.
                if (bitmap != null && !bitmap.isRecycled) {
                    collage.collageBitmap = null
                }
                // Releases the work's resources whenever collageView exists, whatever the bitmap
                // check found.
                collage.work.release()
                for (item in collage.shapes) {
                    if (item.cachedBitmap != null) {
                        item.cachedBitmap = null
                    }
                }
            }
            super.onDestroy()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Wires every panel's lists and seek bars, then builds the CollageView and preview fragment.
     * If collageWork.shapeCount is zero or less, it stops after wiring: it shows a toast and
     * finishes, so collageView is never created.
     */
    fun setupViews() {
        getBinding().workNameText.text = workEntity.name

        // Listener mode 0 is attached to four seek bars. SeekBar keeps only one change listener,
        // so frameWidthSeekBar ends up with the mode-1 listener set further down, not this one.
        val seekBarListener = CollageSeekBarListener(this, 0)
        (getBinding().borderPanel.radiusSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (getBinding().borderPanel.secondarySeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (getBinding().framePanel.frameWidthSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (getBinding().optionsPanel.spaceSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)

        val horizontalLayoutManager = MyLinearLayoutManager()
        horizontalLayoutManager.setOrientation(0)
        (getBinding().optionsPanel.layoutList as RecyclerView).setLayoutManager(horizontalLayoutManager)

        // The layout strip starts with the template group for the current shape count. It is
        // refilled after the shape-count check below.
        val tabAdapter = BitmapStripAdapter(
            TemplateRegistry.getTemplateGroup(collageWork.shapeCount),
            CollageSelector(this, 0),
            unselectedColor,
            selectedColor
        )
        bitmapAdapter = tabAdapter
        (getBinding().optionsPanel.layoutList as RecyclerView).setAdapter(tabAdapter)
        (getBinding().optionsPanel.layoutList as RecyclerView).setItemAnimator(DefaultItemAnimator())
        (getBinding().optionsPanel.backgroundList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        // Ratio list. Selections come back through CollageSelector mode 1.
        ratioAdapter = RatioAdapter(
            CollageSelector(this, 1),
            unselectedColor,
            selectedColor
        )
        val ratioLayoutManager = MyLinearLayoutManager()
        ratioLayoutManager.setOrientation(0)
        (getBinding().optionsPanel.ratioList as RecyclerView).setLayoutManager(ratioLayoutManager)
        (getBinding().optionsPanel.ratioList as RecyclerView).setAdapter(ratioAdapter)

        val unselected = unselectedColor
        val selected = selectedColor

        // Rebuilds the background adapter list from scratch, so calling setupViews again does not
        // add duplicates.
        val layoutAdapters = adapters
        layoutAdapters.clear()
        layoutAdapters.add(
            ColorAdapter(
                CollageSelector(this, 6),
                unselected,
                selected
            )
        )
        layoutAdapters.add(
            ResourceAdapter(
                ResourceTables.gradients.map { it.resourceId }.toIntArray(),
                CollageSelector(this, 7),
                unselected,
                selected,
                false
            )
        )
        // One ResourceAdapter per id group. IndexedClickListener carries the group index i so a
        // click can tell which group it came from.
        val frameCount = ResourceTables.idGroups.size
        var i = 0
        while (i < frameCount) {
            val adapter = ResourceAdapter(
                ResourceTables.idGroups[i],
                IndexedClickListener(this, i, 0),
                unselected,
                selected,
                true
            )
            layoutAdapters.add(adapter)
            i += 1
        }

        val backgroundLayoutManager = MyLinearLayoutManager()
        backgroundLayoutManager.setOrientation(0)
        (getBinding().optionsPanel.backgroundTypeList as RecyclerView).setLayoutManager(backgroundLayoutManager)

        // Background type selector. Its clicks use CollageSelector mode 3, and the list under it
        // starts with adapters[0], the colour adapter.
        val backgroundAdapter = ResourceAdapter(
            ResourceTables.emptyIds,
            CollageSelector(this, 3),
            unselected,
            selected,
            false
        )
        (getBinding().optionsPanel.backgroundTypeList as RecyclerView).setAdapter(backgroundAdapter)
        (getBinding().optionsPanel.backgroundTypeList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        val layoutGroupLayoutManager = MyLinearLayoutManager()
        layoutGroupLayoutManager.setOrientation(0)
        (getBinding().optionsPanel.backgroundList as RecyclerView).setLayoutManager(layoutGroupLayoutManager)
        (getBinding().optionsPanel.backgroundList as RecyclerView).setAdapter(layoutAdapters[0] as RecyclerView.Adapter<*>)
        (getBinding().optionsPanel.backgroundList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        (getBinding().borderPanel.colorList as RecyclerView).adapter = ColorAdapter(
            CollageSelector(this, 4),
            unselected,
            selected
        )

        val borderLayoutManager = MyLinearLayoutManager()
        borderLayoutManager.setOrientation(0)
        (getBinding().borderPanel.colorList as RecyclerView).layoutManager = borderLayoutManager
        (getBinding().borderPanel.strokeSeekBar as SeekBar).setOnSeekBarChangeListener(CollageSeekBarListener(this, 2))

        val frameLayoutManager = MyLinearLayoutManager()
        frameLayoutManager.setOrientation(0)
        (getBinding().framePanel.frameList as RecyclerView).setLayoutManager(frameLayoutManager)

        // Frame style list. selectedPosition 0 is preselected, and applyFrameSettings reads this
        // value; position 0 sets a zero round radius.
        val frameAdapter = ResourceAdapter(
            ResourceTables.emptyValues,
            CollageSelector(this, 5),
            unselected,
            selected,
            false
        )
        resourceAdapter = frameAdapter
        frameAdapter.selectedPosition = 0
        (getBinding().framePanel.frameList as RecyclerView).setAdapter(frameAdapter)

        // Mode-1 listener for every frame seek bar. Its assignment replaces the mode-0 listener
        // set on frameWidthSeekBar above.
        val frameSeekBarListener = CollageSeekBarListener(this, 1)
        (getBinding().framePanel.frameWidthSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (getBinding().framePanel.roundRadiusSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (getBinding().framePanel.discreteHorizontalSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (getBinding().framePanel.discreteVerticalSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (getBinding().framePanel.secondStyleSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (getBinding().framePanel.firstStyleSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)

        // showPanel(-1) hides the option flipper, so setup starts with no option panel open.
        showPanel(-1)

        val shapeCount = collageWork.shapeCount
        // Abort path. The toast is centred (gravity 17 is Gravity.CENTER) with halved offsets and
        // short duration, then the activity finishes before collageView is assigned.
        if (shapeCount <= 0) {
            val toast = Toast.makeText(this, 2131886154, 0)
            toast.setGravity(17, toast.xOffset / 2, toast.yOffset / 2)
            toast.show()
            finish()
            return
        }

        // Refills the layout strip's model and bitmap list from the template group for this shape
        // count, then notifies the adapter so the list redraws.
        val shapeParams = TemplateRegistry.getTemplateGroup(collageWork.shapeCount)
        val shapeAdapter = bitmapAdapter
        shapeAdapter.model = shapeParams
        val shapeList = shapeAdapter.bitmaps
        shapeList.clear()
        shapeList.addAll(shapeParams.bitmaps)
        bitmapAdapter.notifyDataSetChanged()

        // Adds the collage view full-width with wrapped height. Rule 13 with -1 is RelativeLayout
        // CENTER_IN_PARENT set to true.
        collageView = CollageView(this, workEntity, collageWork)
        val collageLayoutParams = RelativeLayout.LayoutParams(-1, -2)
        collageLayoutParams.addRule(13, -1)
        getBinding().collageContainer.addView(collageView, collageLayoutParams)

        (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).bringToFront()

        // Forward moves slide in from the right and out to the left, backward moves the reverse.
        // showPanel picks one pair per switch.
        forwardInAnimation = AnimationUtils.loadAnimation(this, R.anim.collage_slide_in_right)
        backwardOutAnimation = AnimationUtils.loadAnimation(this, R.anim.collage_slide_out_right)
        backwardInAnimation = AnimationUtils.loadAnimation(this, R.anim.collage_slide_in_left)
        forwardOutAnimation = AnimationUtils.loadAnimation(this, R.anim.collage_slide_out_left)

        // Reuses a fragment left in the FragmentManager under the same tag, for example after
        // recreation, before creating a new one. If one is found and a shape is selected, that
        // shape's bitmap and parameters are shown in it again.
        if (imagePreviewFragment == null) {
            val existingFragment = supportFragmentManager.findFragmentByTag(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) as ImagePreviewFragment?
            imagePreviewFragment = existingFragment

            if (existingFragment != null) {
                if (collageView.selectedIndex >= 0) {
                    existingFragment.showBitmap(
                        collageWork.states.getShapeBitmap(collageView.selectedIndex),
                        collageWork.states.getShapeBitmapParameter(collageView.selectedIndex)
                    )
                }
            } else {
                // A new fragment gets the activity's intent extras as arguments and is added under
                // the tag used for the lookup above.
                imagePreviewFragment = ImagePreviewFragment()
                imagePreviewFragment!!.arguments = intent.extras

                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(
                    2131362149,
                    imagePreviewFragment!!,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                transaction.commitAllowingStateLoss()
            }

            // Found or new, the fragment starts hidden. commitAllowingStateLoss lets these
            // transactions go through even if the state has already been saved.
            val hideTransaction = supportFragmentManager.beginTransaction()
            hideTransaction.hide(imagePreviewFragment!!)
            hideTransaction.commitAllowingStateLoss()

            // The presenter is set on every path, so a reused fragment also gets a callback to
            // this activity.
            imagePreviewFragment!!.presenter = PreviewCallback(this)
            getBinding().previewContainer.bringToFront()
        }

        // A single-shape work has nothing to lay out or swap, so those controls are hidden. Unless
        // it is free-style, the frame width is set to 10 on both the view and its seek bar so they
        // agree, and panel 2 opens.
        if (collageWork.shapeCount == 1) {
            (getBinding().optionsPanel.layoutSection as LinearLayout).setVisibility(View.GONE)
            (getBinding().shapeToolbar.freeStyleToolButton as LinearLayout).setVisibility(View.GONE)
            (getBinding().shapeToolbar.swapToolButton as LinearLayout).setVisibility(View.GONE)

            if (!collageWork.isFreeStyle) {
                collageView.setFrameWidthRatio(10)
                (getBinding().framePanel.frameWidthSeekBar as SeekBar).progress = 10
                showPanel(2)
            }
        }

        // Runs after the single-shape block, so a single-shape free-style work ends with the
        // free-style button visible even though that block hid it.
        if (collageWork.isFreeStyle) {
            getBinding().mainToolbar.layoutTab.visibility = View.GONE
            (getBinding().shapeToolbar.swapToolButton as LinearLayout).visibility = View.GONE
            (getBinding().shapeToolbar.gridToolButton as LinearLayout).visibility = View.GONE
            (getBinding().shapeToolbar.marginToolButton as LinearLayout).visibility = View.GONE
            (getBinding().shapeToolbar.freeStyleToolButton as LinearLayout).visibility = View.VISIBLE
        }

        (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).bringToFront()
        // Each bringToFront raises the view above those raised before it. The shape options and
        // hint views end up topmost but start invisible.
        getBinding().mainToolbar.toolbarLayout.bringToFront()
        getBinding().actionBarLayout.bringToFront()
        (getBinding().shapeToolbar.scrollView as HorizontalScrollView).bringToFront()
        getBinding().shapeOptionsLayout.bringToFront()
        getBinding().shapeOptionsLayout.visibility = View.INVISIBLE
        getBinding().selectHintView.bringToFront()
        getBinding().selectHintView.visibility = View.INVISIBLE

        // Flag value 8 is Paint.UNDERLINE_TEXT_FLAG. Assigning it replaces any other paint flags
        // on the name text.
        getBinding().workNameText.paint.flags = 8

        // ActivityClickListener mode 5 is shared by the edit button and the name text, so tapping
        // either does the same thing.
        val clickListener = ActivityClickListener(this, 5)
        getBinding().editNameButton.setOnClickListener(clickListener)
        getBinding().workNameText.setOnClickListener(clickListener)
    }

    /**
     * Shared click handler that dispatches on view id in two chains. The first opens panels or
     * runs tools. The second applies shape actions, and any id it does not match is passed to the
     * preview fragment when that fragment is visible. Ids handled in the first chain also reach
     * the second, so while the preview is visible they are forwarded too. Any Exception is caught
     * and the click ends there.
     */
    fun myClickHandler(view: View) {
        try {
            val id = view.id
            if (id == 2131362622) {
                hidePanels()
                showPanel(0)
            } else if (id == 2131362628) {
                hidePanels()
                showPanel(3)
            } else {
                // Opens the border panel and loads it from the selected shape's border config.
                // With no selection it shows defaults: stroke 0, colour -16777216 (opaque black,
                // the value of Color.BLACK) and radius 0.
                if (id == 2131362600) {
                    setBorderPanelVisible(true)
                    if (collageView.selectedIndex >= 0) {
                        val borderConfig = collageView.bordersConfig.getShapeBorderConfig(collageView.selectedIndex)
                        (getBinding().borderPanel.strokeSeekBar as SeekBar).progress = borderConfig.strokeWidth.toInt()
                        (getBinding().borderPanel.strokeValueText as TextView).text = "" + (getBinding().borderPanel.strokeSeekBar as SeekBar).progress
                        val borderAdapter = (getBinding().borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                        borderAdapter.selectColor(borderConfig.color)
                        (getBinding().borderPanel.radiusSeekBar as SeekBar).progress = borderConfig.radiusValue.toInt()
                    } else {
                        (getBinding().borderPanel.strokeSeekBar as SeekBar).progress = 0
                        (getBinding().borderPanel.strokeValueText as TextView).text = "" + (getBinding().borderPanel.strokeSeekBar as SeekBar).progress
                        val borderAdapter = (getBinding().borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                        borderAdapter.selectColor(-16777216)
                        (getBinding().borderPanel.radiusSeekBar as SeekBar).progress = 0
                    }
                } else if (id == 2131362621) {
                    // Border editing for a selection only. The seek bar is set to the stroke
                    // width, or 0 when the width is not positive. The label shows the width
                    // truncated by toInt, so 3.7 shows as 3.
                    if (collageView.selectedIndex < 0) {
                        return
                    }
                    setBorderPanelVisible(true)
                    val borderConfig = collageView.bordersConfig.getShapeBorderConfig(collageView.selectedIndex)
                    if (borderConfig.strokeWidth > 0.0f) {
                        (getBinding().borderPanel.strokeSeekBar as SeekBar).progress = borderConfig.strokeWidth.toInt()
                    } else {
                        (getBinding().borderPanel.strokeSeekBar as SeekBar).progress = 0
                    }
                    (getBinding().borderPanel.strokeValueText as TextView).text = "" + borderConfig.strokeWidth.toInt()
                    val borderAdapter = (getBinding().borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                    borderAdapter.selectColor(borderConfig.color)
                    (getBinding().borderPanel.radiusSeekBar as SeekBar).progress = borderConfig.radiusValue.toInt()
                } else if (id == 2131362616) {
                    setFramePanelVisible(true)
                } else if (id == 2131362598) {
                    hidePanels()
                    showPanel(1)
                } else if (id == 2131362610) {
                    // Shows progress, then hands CollageUiRunnable mode 7 to TaskRunner.
                    getBinding().progressView.visibility = View.VISIBLE
                    TaskRunner.execute(CollageUiRunnable(this, 7))
                } else if (id == 2131362609 || id == 2131362612) {
                    // With a shape selected, this replaces it right away. Otherwise the flipper is
                    // hidden (showPanel(5) falls to its hide branch) and the hint asking for a
                    // selection is shown.
                    if (collageView.selectedIndex >= 0) {
                        collageView.replaceSelected()
                    } else {
                        showPanel(5)
                        getBinding().selectHintView.visibility = View.VISIBLE
                    }
                } else if (id == 2131362608) {
                    // Passes the selected shape's bitmap to SaveCollageTask mode 0. captureCollage
                    // uses mode 1 for the whole collage.
                    val shapeImage = collageWork.states.getShapeBitmap(collageView.selectedIndex)
                    TaskRunner.execute(SaveCollageTask(this, shapeImage, 0))
                } else if (id == 2131362646) {
                    // With exactly two shapes, the swap needs no choice: states 0 and 1 are
                    // exchanged, the shape options are closed and the selection is cleared. With
                    // any other count, the shape options open instead.
                    if (collageView.shapes.size == 2) {
                        collageView.work.states.swap(0, 1)
                        collageView.activity.setShapeOptionsVisible(false)
                        collageView.clearSelection()
                    } else {
                        setShapeOptionsVisible(true)
                    }
                } else if (id == 2131362630) {
                    collageView.resetLayout()
                } else if (id == 2131362642) {
                    // Reordering needs a selection and is ignored without one. postInvalidate
                    // queues a redraw so the new stacking shows.
                    if (collageView.selectedIndex >= 0) {
                        collageView.work.states.bringToBack(collageView.selectedIndex)
                        collageView.postInvalidate()
                    }
                } else if (id == 2131362601) {
                    if (collageView.selectedIndex >= 0) {
                        collageView.work.states.bringToFront(collageView.selectedIndex)
                        collageView.postInvalidate()
                    }
                } else if (id == 2131362647) {
                    // Requests exactly one item (min and max both 1). The result goes to
                    // CollageEditorCallback mode 0.
                    val options = AdLoadOptions()
                    options.minCount = 1
                    options.maxCount = 1
                    options.enabled = true
                    options.title = getString(2131886339)
                    loaderHelper.launch(AdLoadRequest(options, CollageEditorCallback(this, 0)))
                } else if (id == 2131362612) {
                    collageView.replaceSelected()
                } else if (id == 2131363231) {
                    // Ignore repeated save taps within two seconds
                    if (System.currentTimeMillis() - lastClickTime >= 2000L) {
                        // lastClickTime moves only on accepted taps. With taps at 0, 1500 and 2100
                        // ms, the 1500 ms tap is dropped and the 2100 ms tap is accepted, because
                        // 2100 - 0 >= 2000.
                        lastClickTime = System.currentTimeMillis()
                        showPanel(5)
                        captureCollage()
                    }
                } else if (id == 2131362350) {
                    onBackPressed()
                } else if (id == 2131362190) {
                    setShapeOptionsVisible(false)
                } else if (id == 2131362391) {
                    getBinding().selectHintView.visibility = View.INVISIBLE
                } else if (id == 2131362390) {
                    (getBinding().optionsPanel.popupLayout as LinearLayout).visibility = View.INVISIBLE
                }
            }

            // applyShapeAction codes 0 to 7 act on the shape silently. Codes 8 to 13 return a
            // result that showHintMessage turns into a toast when it is between 1 and 6.
            if (id == 2131362613) {
                collageView.applyShapeAction(1)
            } else if (id == 2131362620) {
                collageView.applyShapeAction(0)
            } else if (id == 2131362636) {
                collageView.applyShapeAction(3)
            } else if (id == 2131362637) {
                collageView.applyShapeAction(2)
            } else if (id == 2131362614) {
                collageView.applyShapeAction(4)
            } else if (id == 2131362615) {
                collageView.applyShapeAction(5)
            } else if (id == 2131362624) {
                collageView.applyShapeAction(6)
            } else if (id == 2131362627) {
                collageView.applyShapeAction(7)
            } else if (id == 2131362654) {
                showHintMessage(collageView.applyShapeAction(8))
            } else if (id == 2131362655) {
                showHintMessage(collageView.applyShapeAction(9))
            } else if (id == 2131362623) {
                showHintMessage(collageView.applyShapeAction(10))
            } else if (id == 2131362635) {
                showHintMessage(collageView.applyShapeAction(11))
            } else if (id == 2131362653) {
                showHintMessage(collageView.applyShapeAction(12))
            } else if (id == 2131362607) {
                showHintMessage(collageView.applyShapeAction(13))
            } else {
                // Ids not matched above fall through to the preview fragment's own handler, but
                // only while that fragment is visible.
                val fragment = imagePreviewFragment
                if (fragment != null && fragment.isVisible) {
                    imagePreviewFragment!!.myClickHandler(view)
                }
            }
        } catch (e: Exception) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            e.message
        }
    }

    /**
     * Renders the collage view into an ARGB_8888 bitmap of its current size on the calling thread,
     * then saves it in the background with SaveCollageTask mode 1. Bitmap.createBitmap throws when
     * the width or height is 0, as before layout. When the call comes from myClickHandler, that
     * handler's catch absorbs it.
     */
    fun captureCollage() {
        getBinding().progressView.visibility = View.VISIBLE
        // The progress view is already visible when this check returns early for a missing
        // collageView.
        if (!::collageView.isInitialized) return
        val collage = collageView

        val bitmap = Bitmap.createBitmap(collage.width, collage.height, Bitmap.Config.ARGB_8888)
        collage.draw(Canvas(bitmap))

        TaskRunner.execute(SaveCollageTask(this, bitmap, 1))
    }

    /**
     * Switches the option flipper to child panelId (0 to 4) and picks animations from the child
     * shown before the switch. Panel 1 slides backward only from child 0. Panel 2 slides backward
     * from 0 or 1. Panel 3 slides forward only from 5. Panel 4 slides backward only from 0. Any
     * other id, such as -1 or 5, only hides the flipper and leaves displayedChild unchanged.
     */
    fun showPanel(panelId: Int) {
        val currentChild = (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild

        // The popup is hidden on every call except when child 1 is showing, so that child's popup
        // survives calls like hidePanels.
        if (currentChild != 1) {
            (getBinding().optionsPanel.popupLayout as LinearLayout).visibility = View.INVISIBLE
        }

        (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).visibility = View.VISIBLE

        if (panelId == 0) {
            // Re-showing child 0 keeps whatever animations were set last. Otherwise the forward
            // pair is used.
            if (currentChild != 0) {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 0
        } else if (panelId == 1) {
            if (currentChild == 0) {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 1
        } else if (panelId == 2) {
            if (currentChild == 0 || currentChild == 1) {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 2
        } else if (panelId == 3) {
            // For example, going from child 5 to 3 uses the forward pair, and going from 0 to 3
            // uses the backward pair.
            if (currentChild == 5) {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            } else {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            }
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 3
        } else if (panelId == 4) {
            if (currentChild == 0) {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 4
        } else {
            (getBinding().optionsPanel.viewFlipper as CustomViewFlipper).visibility = View.INVISIBLE
        }
    }

    /**
     * hidePanels runs first because it also hides this panel. Reversing the order would leave the
     * panel hidden. setFramePanelVisible relies on the same order.
     */
    fun setBorderPanelVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            (getBinding().borderPanel.panelLayout as ConstraintLayout).visibility = View.VISIBLE
            (getBinding().borderPanel.panelLayout as ConstraintLayout).bringToFront()
        } else {
            (getBinding().borderPanel.panelLayout as ConstraintLayout).visibility = View.INVISIBLE
        }
    }

    fun setFramePanelVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            (getBinding().framePanel.panelLayout as ConstraintLayout).visibility = View.VISIBLE
            (getBinding().framePanel.panelLayout as ConstraintLayout).bringToFront()
        } else {
            (getBinding().framePanel.panelLayout as ConstraintLayout).visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the shape toolbar only when asked and a shape is selected; otherwise it restores the
     * main toolbar and bottom menu. A false argument never reads collageView, thanks to
     * short-circuit &&, so hidePanels can call this before collageView exists.
     */
    fun setBottomBarVisible(visible: Boolean) {
        if (visible && collageView.selectedIndex >= 0) {
            // hidePanels calls this method with false, which restores the main toolbar; the lines
            // below then switch to the shape toolbar.
            hidePanels()
            (getBinding().shapeToolbar.scrollView as HorizontalScrollView).visibility = View.VISIBLE
            getBinding().mainToolbar.toolbarLayout.visibility = View.INVISIBLE
            getBinding().bottomMenu.visibility = View.INVISIBLE
        } else {
            (getBinding().shapeToolbar.scrollView as HorizontalScrollView).visibility = View.INVISIBLE
            getBinding().mainToolbar.toolbarLayout.visibility = View.VISIBLE
            getBinding().bottomMenu.visibility = View.VISIBLE
        }
    }

    /**
     * When showing, panels are cleared first. The nested call from hidePanels passes false, so the
     * recursion stops after one level.
     */
    fun setShapeOptionsVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            getBinding().shapeOptionsLayout.visibility = View.VISIBLE
        } else {
            getBinding().shapeOptionsLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Each transaction runs only when the fragment's state differs from the request, so repeated
     * calls do not queue duplicate show or hide transactions. It uses commit, which throws if
     * state has already been saved, unlike the commitAllowingStateLoss used in setupViews.
     */
    fun setPreviewFragmentVisible(visible: Boolean) {
        if (visible && imagePreviewFragment!!.isHidden) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(imagePreviewFragment!!)
            transaction.commit()
        }
        if (!visible && imagePreviewFragment!!.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(imagePreviewFragment!!)
            transaction.commit()
        }
        getBinding().previewContainer.bringToFront()
    }

    /**
     * Leaves the flipper invisible, the shape options, frame and border panels invisible, and the
     * main toolbar and bottom menu visible. The popup stays as it was when the flipper is on child
     * 1.
     */
    fun hidePanels() {
        showPanel(-1)
        setShapeOptionsVisible(false)
        showPanel(-1)
        showPanel(-1)
        setBottomBarVisible(false)
        showPanel(-1)
        setFramePanelVisible(false)
        setBorderPanelVisible(false)
    }

    /**
     * Turns a shape-action result into a centred short toast. Codes 1 and 2 use string resources,
     * codes 3 to 6 use decoded strings, and any other code shows nothing.
     */
    fun showHintMessage(x: Int) {
        val msg = when (x) {
            1 -> getString(2131886326)
            2 -> getString(2131886327)
            6 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            5 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            4 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            3 -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> null
        }

        if (msg != null) {
            val toast = Toast.makeText(this, msg, 0)
            toast.setGravity(17, toast.xOffset / 2, toast.yOffset / 2)
            toast.show()
        }
    }

    /**
     * Reapplies the frame chosen in resourceAdapter using the current frame seek-bar values.
     * Positions 3 to 7 pass a decoded path string plus the two style values to setFramePath, and
     * positions outside 0 to 7 do nothing.
     */
    fun applyFrameSettings() {
        when (resourceAdapter.selectedPosition) {
            0 -> {
                collageView.setRoundRadiusFrame(0f)
                collageView.postInvalidate()
            }
            1 -> {
                collageView.setRoundRadiusFrame((getBinding().framePanel.roundRadiusSeekBar as SeekBar).progress.toFloat())
            }
            // For example, horizontal 12 and vertical 30 call setDiscreteFrame(12f, 30f). The
            // frame bitmap is rebuilt before the redraw is queued, so the redraw shows the new
            // frame.
            2 -> {
                val h = (getBinding().framePanel.discreteHorizontalSeekBar as SeekBar).progress.toFloat()
                val v = (getBinding().framePanel.discreteVerticalSeekBar as SeekBar).progress.toFloat()
                collageView.frame.config().setDiscreteFrame(h, v)
                collageView.frame.updateBitmap()
                collageView.postInvalidate()
            }
            3 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (getBinding().framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (getBinding().framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            4 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (getBinding().framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (getBinding().framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            5 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (getBinding().framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (getBinding().framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            6 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (getBinding().framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (getBinding().framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            7 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (getBinding().framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (getBinding().framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
        }
    }

    /**
     * Closes one layer per press, in priority order: popup, shape options, border panel, frame
     * panel. Then, with no selection, it handles the hint, then the exit sheet if the flipper is
     * already hidden, else it hides the flipper. With a selection, it clears the selection. For
     * example, an open border panel with a selected shape needs two presses. The isInitialized
     * check lets back work before setup finishes.
     */
    override fun onBackPressed() {
        if ((getBinding().optionsPanel.popupLayout as LinearLayout).getVisibility() == View.VISIBLE) {
            (getBinding().optionsPanel.popupLayout as LinearLayout).setVisibility(View.INVISIBLE)
        } else if (getBinding().shapeOptionsLayout.getVisibility() == View.VISIBLE) {
            setShapeOptionsVisible(false)
        } else if ((getBinding().borderPanel.panelLayout as ConstraintLayout).getVisibility() == View.VISIBLE) {
            setBorderPanelVisible(false)
        } else if ((getBinding().framePanel.panelLayout as ConstraintLayout).getVisibility() == View.VISIBLE) {
            setFramePanelVisible(false)
        } else if (!::collageView.isInitialized || collageView.selectedIndex < 0) {
            if (getBinding().selectHintView.getVisibility() == View.VISIBLE) {
                getBinding().selectHintView.setVisibility(View.INVISIBLE)
            } else if ((getBinding().optionsPanel.viewFlipper as CustomViewFlipper).getVisibility() == View.INVISIBLE) {
                // Exit sheet with no title (window feature 1 is FEATURE_NO_TITLE). findViewById
                // uses !!, so the inflated layout must contain all three ids or the press throws.
                val dialog = BottomSheetDialog(this, 2131951731)
                dialog.requestWindowFeature(1)
                dialog.setContentView(2131558462)
                dialog.setCancelable(true)
                dialog.show()
                dialog.findViewById<View>(2131363167)!!.setOnClickListener(BottomSheetActionListener(dialog, 0))
                dialog.findViewById<View>(2131363181)!!.setOnClickListener(ActionClickListener(0, this, dialog))
                dialog.findViewById<View>(2131363231)!!.setOnClickListener(CollageExitClickListener(this))
            } else {
                showPanel(-1)
            }
        } else {
            // With a shape selected and no panel open, back only clears the selection and does not
            // leave the screen.
            collageView.clearSelection()
        }
    }
}
