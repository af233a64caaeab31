package com.belralin.app.collagex

import adapters.LayoutAdapter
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseBindingActivity
import bindings.ActivityCollageBinding
import callbacks.ActivityRunnable
import callbacks.PreviewCallback
import collage.BindingInflater
import collage.BitmapTask
import collage.CollageTask
import app.collage.listeners.CollageView
import collage.DialogClickListener
import collage.DismissClickListener
import collage.ItemClickCallback
import collage.PatternClickCallback
import collage.PickerResultCallback
import collage.SaveClickListener
import collage.SeekBarListener
import app.collage.adapter.ColorAdapter
import colors.GradientAdapter
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belralin.app.collagex.model.TCollageWork
import com.belralin.app.collagex.utils.CustomViewFlipper
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.utils.MyLinearLayoutManager
import drawables.DrawableSets
import launchers.Launchers
import layouts.LayoutCatalog
import listeners.ActivityClickListener
import picker.PickOptions
import picker.PickRequest
import app.filter.ui.ImagePreviewFragment
import results.ResultLauncher
import startup.IntentRunnable
import strings.StringDecoder
import tasks.BackgroundTasks

class CollageActivity : BaseBindingActivity<ActivityCollageBinding>(BindingInflater(0)) {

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
    }

    lateinit var bitmapAdapter: LayoutAdapter
    lateinit var ratioAdapter: RatioAdapter
    lateinit var resourceAdapter: ResourceAdapter

    lateinit var collageView: CollageView
    val adapters = ArrayList<Any>()
    var imagePreviewFragment: ImagePreviewFragment? = null
    lateinit var forwardInAnimation: Animation
    lateinit var backwardOutAnimation: Animation
    lateinit var backwardInAnimation: Animation
    lateinit var forwardOutAnimation: Animation
    var toolbarIconViews: Array<View>? = null
    var displayWidth: Int = 0
    var selectedColor: Int = 0
    var unselectedColor: Int = 0

    lateinit var collageWork: TCollageWork
    lateinit var workEntity: WorkEntity
    var lastClickTime: Long = 0
    lateinit var loaderHelper: ResultLauncher
    lateinit var editorLauncher: ResultLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultDisplay = windowManager.defaultDisplay

        displayWidth = defaultDisplay.width
        defaultDisplay.height

        unselectedColor = resources.getColor(2131099693)
        selectedColor = resources.getColor(2131099704)

        if (toolbarIconViews == null) {
            toolbarIconViews = arrayOf(
                binding.mainToolbar.layoutTab,
                binding.mainToolbar.ratioTab,
                binding.mainToolbar.backgroundTab,
                binding.mainToolbar.borderTab,
                binding.mainToolbar.frameTab,
                binding.mainToolbar.stickerTab
            )
        }

        binding.mainToolbar.toolbarLayout.bringToFront()
        binding.mainToolbar.toolbarLayout.postDelayed(CollageTask(this, 4), 50L)
        binding.mainToolbar.toolbarLayout.postDelayed(ActivityRunnable(this, 2), 600L)

        loaderHelper = Launchers.registerPhotoPicker(this)

        editorLauncher = PhotoEditorActivity.registerEditorLauncher(this)
        InterstitialManager.get().load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        val intent = intent
        binding.progressView.visibility = View.VISIBLE
        BackgroundTasks.run(IntentRunnable(1, this, intent))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        (binding.shapeToolbar.scrollView as HorizontalScrollView).bringToFront()
    }

    override fun onDestroy() {
        try {
            if (::collageView.isInitialized) {
                val collage = collageView
                val bitmap = collage.collageBitmap
                if (bitmap != null && !bitmap.isRecycled) {
                    collage.collageBitmap = null
                }
                collage.work.release()
                for (item in collage.shapes) {
                    if (item.image != null) {
                        item.image = null
                    }
                }
            }
            super.onDestroy()
        } catch (ignored: Throwable) {
        }
    }

    fun setupViews() {
        binding.workNameText.text = workEntity.name

        val seekBarListener = SeekBarListener(this, 0)
        (binding.borderPanel.radiusSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (binding.borderPanel.secondarySeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (binding.framePanel.frameWidthSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)
        (binding.optionsPanel.spaceSeekBar as SeekBar).setOnSeekBarChangeListener(seekBarListener)

        val horizontalLayoutManager = MyLinearLayoutManager()
        horizontalLayoutManager.setOrientation(0)
        (binding.optionsPanel.layoutList as RecyclerView).setLayoutManager(horizontalLayoutManager)

        val tabAdapter = LayoutAdapter(
            LayoutCatalog.forShapeCount(collageWork.shapeCount),
            ItemClickCallback(this, 0),
            unselectedColor,
            selectedColor
        )
        bitmapAdapter = tabAdapter
        (binding.optionsPanel.layoutList as RecyclerView).setAdapter(tabAdapter)
        (binding.optionsPanel.layoutList as RecyclerView).setItemAnimator(DefaultItemAnimator())
        (binding.optionsPanel.backgroundList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        ratioAdapter = RatioAdapter(
            ItemClickCallback(this, 1),
            unselectedColor,
            selectedColor
        )
        val ratioLayoutManager = MyLinearLayoutManager()
        ratioLayoutManager.setOrientation(0)
        (binding.optionsPanel.ratioList as RecyclerView).setLayoutManager(ratioLayoutManager)
        (binding.optionsPanel.ratioList as RecyclerView).setAdapter(ratioAdapter)

        val unselected = unselectedColor
        val selected = selectedColor

        val layoutAdapters = adapters
        layoutAdapters.clear()
        layoutAdapters.add(
            ColorAdapter(
                ItemClickCallback(this, 6),
                unselected,
                selected
            )
        )
        layoutAdapters.add(
            GradientAdapter(
                ItemClickCallback(this, 7),
                unselected,
                selected
            )
        )
        val frameCount = 12
        var i = 0
        while (i < frameCount) {
            val adapter = ResourceAdapter(
                DrawableSets.patternSets[i],
                PatternClickCallback(this, i, 0),
                unselected,
                selected,
                true
            )
            layoutAdapters.add(adapter)
            i += 1
        }

        val backgroundLayoutManager = MyLinearLayoutManager()
        backgroundLayoutManager.setOrientation(0)
        (binding.optionsPanel.backgroundTypeList as RecyclerView).setLayoutManager(backgroundLayoutManager)

        val backgroundAdapter = ResourceAdapter(
            DrawableSets.patternCovers,
            ItemClickCallback(this, 3),
            unselected,
            selected,
            false
        )
        (binding.optionsPanel.backgroundTypeList as RecyclerView).setAdapter(backgroundAdapter)
        (binding.optionsPanel.backgroundTypeList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        val layoutGroupLayoutManager = MyLinearLayoutManager()
        layoutGroupLayoutManager.setOrientation(0)
        (binding.optionsPanel.backgroundList as RecyclerView).setLayoutManager(layoutGroupLayoutManager)
        (binding.optionsPanel.backgroundList as RecyclerView).setAdapter(layoutAdapters[0] as RecyclerView.Adapter<*>)
        (binding.optionsPanel.backgroundList as RecyclerView).setItemAnimator(DefaultItemAnimator())

        (binding.borderPanel.colorList as RecyclerView).adapter = ColorAdapter(
            ItemClickCallback(this, 4),
            unselected,
            selected
        )

        val borderLayoutManager = MyLinearLayoutManager()
        borderLayoutManager.setOrientation(0)
        (binding.borderPanel.colorList as RecyclerView).layoutManager = borderLayoutManager
        (binding.borderPanel.strokeSeekBar as SeekBar).setOnSeekBarChangeListener(SeekBarListener(this, 2))

        val frameLayoutManager = MyLinearLayoutManager()
        frameLayoutManager.setOrientation(0)
        (binding.framePanel.frameList as RecyclerView).setLayoutManager(frameLayoutManager)

        val frameAdapter = ResourceAdapter(
            DrawableSets.frameIcons,
            ItemClickCallback(this, 5),
            unselected,
            selected,
            false
        )
        resourceAdapter = frameAdapter
        frameAdapter.selectedPosition = 0
        (binding.framePanel.frameList as RecyclerView).setAdapter(frameAdapter)

        val frameSeekBarListener = SeekBarListener(this, 1)
        (binding.framePanel.frameWidthSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (binding.framePanel.roundRadiusSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (binding.framePanel.discreteHorizontalSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (binding.framePanel.discreteVerticalSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (binding.framePanel.secondStyleSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)
        (binding.framePanel.firstStyleSeekBar as SeekBar).setOnSeekBarChangeListener(frameSeekBarListener)

        showPanel(-1)

        val shapeCount = collageWork.shapeCount
        if (shapeCount <= 0) {
            val toast = Toast.makeText(this, 2131886154, 0)
            toast.setGravity(17, toast.xOffset / 2, toast.yOffset / 2)
            toast.show()
            finish()
            return
        }

        val shapeParams = LayoutCatalog.forShapeCount(collageWork.shapeCount)
        val shapeAdapter = bitmapAdapter
        shapeAdapter.setCatalog(shapeParams)
        val shapeList = shapeAdapter.items
        shapeList.clear()
        shapeList.addAll(shapeParams.layouts())
        bitmapAdapter.notifyDataSetChanged()

        collageView = CollageView(this, workEntity, collageWork)
        val collageLayoutParams = RelativeLayout.LayoutParams(-1, -2)
        collageLayoutParams.addRule(13, -1)
        binding.collageContainer.addView(collageView, collageLayoutParams)

        (binding.optionsPanel.viewFlipper as CustomViewFlipper).bringToFront()

        forwardInAnimation = AnimationUtils.loadAnimation(this, 2130772014)
        backwardOutAnimation = AnimationUtils.loadAnimation(this, 2130772017)
        backwardInAnimation = AnimationUtils.loadAnimation(this, 2130772015)
        forwardOutAnimation = AnimationUtils.loadAnimation(this, 2130772018)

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

            val hideTransaction = supportFragmentManager.beginTransaction()
            hideTransaction.hide(imagePreviewFragment!!)
            hideTransaction.commitAllowingStateLoss()

            imagePreviewFragment!!.presenter = PreviewCallback(this)
            binding.previewContainer.bringToFront()
        }

        if (collageWork.shapeCount == 1) {
            (binding.optionsPanel.layoutSection as LinearLayout).setVisibility(View.GONE)
            (binding.shapeToolbar.freeStyleToolButton as LinearLayout).setVisibility(View.GONE)
            (binding.shapeToolbar.swapToolButton as LinearLayout).setVisibility(View.GONE)

            if (!collageWork.isFreeStyle) {
                collageView.setFrameWidthRatio(10)
                (binding.framePanel.frameWidthSeekBar as SeekBar).progress = 10
                showPanel(2)
            }
        }

        if (collageWork.isFreeStyle) {
            binding.mainToolbar.layoutTab.visibility = View.GONE
            (binding.shapeToolbar.swapToolButton as LinearLayout).visibility = View.GONE
            (binding.shapeToolbar.gridToolButton as LinearLayout).visibility = View.GONE
            (binding.shapeToolbar.marginToolButton as LinearLayout).visibility = View.GONE
            (binding.shapeToolbar.freeStyleToolButton as LinearLayout).visibility = View.VISIBLE
        }

        (binding.optionsPanel.viewFlipper as CustomViewFlipper).bringToFront()
        binding.mainToolbar.toolbarLayout.bringToFront()
        binding.actionBarLayout.bringToFront()
        (binding.shapeToolbar.scrollView as HorizontalScrollView).bringToFront()
        binding.shapeOptionsLayout.bringToFront()
        binding.shapeOptionsLayout.visibility = View.INVISIBLE
        binding.selectHintView.bringToFront()
        binding.selectHintView.visibility = View.INVISIBLE

        binding.workNameText.paint.flags = 8

        val clickListener = ActivityClickListener(this, 5)
        binding.editNameButton.setOnClickListener(clickListener)
        binding.workNameText.setOnClickListener(clickListener)
    }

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
                if (id == 2131362600) {
                    setBorderPanelVisible(true)
                    if (collageView.selectedIndex >= 0) {
                        val borderConfig = collageView.bordersConfig.getShapeBorderConfig(collageView.selectedIndex)
                        (binding.borderPanel.strokeSeekBar as SeekBar).progress = borderConfig.strokeWidth.toInt()
                        (binding.borderPanel.strokeValueText as TextView).text = "" + (binding.borderPanel.strokeSeekBar as SeekBar).progress
                        val borderAdapter = (binding.borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                        borderAdapter.selectColor(borderConfig.color)
                        (binding.borderPanel.radiusSeekBar as SeekBar).progress = borderConfig.radiusValue.toInt()
                    } else {
                        (binding.borderPanel.strokeSeekBar as SeekBar).progress = 0
                        (binding.borderPanel.strokeValueText as TextView).text = "" + (binding.borderPanel.strokeSeekBar as SeekBar).progress
                        val borderAdapter = (binding.borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                        borderAdapter.selectColor(-16777216)
                        (binding.borderPanel.radiusSeekBar as SeekBar).progress = 0
                    }
                } else if (id == 2131362621) {
                    if (collageView.selectedIndex < 0) {
                        return
                    }
                    setBorderPanelVisible(true)
                    val borderConfig = collageView.bordersConfig.getShapeBorderConfig(collageView.selectedIndex)
                    if (borderConfig.strokeWidth > 0.0f) {
                        (binding.borderPanel.strokeSeekBar as SeekBar).progress = borderConfig.strokeWidth.toInt()
                    } else {
                        (binding.borderPanel.strokeSeekBar as SeekBar).progress = 0
                    }
                    (binding.borderPanel.strokeValueText as TextView).text = "" + borderConfig.strokeWidth.toInt()
                    val borderAdapter = (binding.borderPanel.colorList as RecyclerView).adapter as ColorAdapter
                    borderAdapter.selectColor(borderConfig.color)
                    (binding.borderPanel.radiusSeekBar as SeekBar).progress = borderConfig.radiusValue.toInt()
                } else if (id == 2131362616) {
                    setFramePanelVisible(true)
                } else if (id == 2131362598) {
                    hidePanels()
                    showPanel(1)
                } else if (id == 2131362610) {
                    binding.progressView.visibility = View.VISIBLE
                    BackgroundTasks.run(CollageTask(this, 7))
                } else if (id == 2131362609 || id == 2131362612) {
                    if (collageView.selectedIndex >= 0) {
                        collageView.replaceSelected()
                    } else {
                        showPanel(5)
                        binding.selectHintView.visibility = View.VISIBLE
                    }
                } else if (id == 2131362608) {
                    val shapeImage = collageWork.states.getShapeBitmap(collageView.selectedIndex)
                    BackgroundTasks.run(BitmapTask(this, shapeImage, 0))
                } else if (id == 2131362646) {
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
                    val options = PickOptions()
                    options.minCount = 1
                    options.maxCount = 1
                    options.singleMode = true
                    options.title = getString(2131886339)
                    loaderHelper.launch(PickRequest(options, PickerResultCallback(this, 0)))
                } else if (id == 2131362612) {
                    collageView.replaceSelected()
                } else if (id == 2131363231) {
                    // Ignore repeated save taps within two seconds
                    if (System.currentTimeMillis() - lastClickTime >= 2000L) {
                        lastClickTime = System.currentTimeMillis()
                        showPanel(5)
                        captureCollage()
                    }
                } else if (id == 2131362350) {
                    onBackPressed()
                } else if (id == 2131362190) {
                    setShapeOptionsVisible(false)
                } else if (id == 2131362391) {
                    binding.selectHintView.visibility = View.INVISIBLE
                } else if (id == 2131362390) {
                    (binding.optionsPanel.popupLayout as LinearLayout).visibility = View.INVISIBLE
                }
            }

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

    fun captureCollage() {
        binding.progressView.visibility = View.VISIBLE
        if (!::collageView.isInitialized) return
        val collage = collageView

        val bitmap = Bitmap.createBitmap(collage.width, collage.height, Bitmap.Config.ARGB_8888)
        collage.draw(Canvas(bitmap))

        BackgroundTasks.run(BitmapTask(this, bitmap, 1))
    }

    fun showPanel(panelId: Int) {
        val currentChild = (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild

        if (currentChild != 1) {
            (binding.optionsPanel.popupLayout as LinearLayout).visibility = View.INVISIBLE
        }

        (binding.optionsPanel.viewFlipper as CustomViewFlipper).visibility = View.VISIBLE

        if (panelId == 0) {
            if (currentChild != 0) {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 0
        } else if (panelId == 1) {
            if (currentChild == 0) {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 1
        } else if (panelId == 2) {
            if (currentChild == 0 || currentChild == 1) {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 2
        } else if (panelId == 3) {
            if (currentChild == 5) {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            } else {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            }
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 3
        } else if (panelId == 4) {
            if (currentChild == 0) {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = backwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = backwardOutAnimation
            } else {
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).inAnimation = forwardInAnimation
                (binding.optionsPanel.viewFlipper as CustomViewFlipper).outAnimation = forwardOutAnimation
            }
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).displayedChild = 4
        } else {
            (binding.optionsPanel.viewFlipper as CustomViewFlipper).visibility = View.INVISIBLE
        }
    }

    fun setBorderPanelVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            (binding.borderPanel.panelLayout as ConstraintLayout).visibility = View.VISIBLE
            (binding.borderPanel.panelLayout as ConstraintLayout).bringToFront()
        } else {
            (binding.borderPanel.panelLayout as ConstraintLayout).visibility = View.INVISIBLE
        }
    }

    fun setFramePanelVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            (binding.framePanel.panelLayout as ConstraintLayout).visibility = View.VISIBLE
            (binding.framePanel.panelLayout as ConstraintLayout).bringToFront()
        } else {
            (binding.framePanel.panelLayout as ConstraintLayout).visibility = View.INVISIBLE
        }
    }

    fun setBottomBarVisible(visible: Boolean) {
        if (visible && collageView.selectedIndex >= 0) {
            hidePanels()
            (binding.shapeToolbar.scrollView as HorizontalScrollView).visibility = View.VISIBLE
            binding.mainToolbar.toolbarLayout.visibility = View.INVISIBLE
            binding.bottomMenu.visibility = View.INVISIBLE
        } else {
            (binding.shapeToolbar.scrollView as HorizontalScrollView).visibility = View.INVISIBLE
            binding.mainToolbar.toolbarLayout.visibility = View.VISIBLE
            binding.bottomMenu.visibility = View.VISIBLE
        }
    }

    fun setShapeOptionsVisible(visible: Boolean) {
        if (visible) {
            hidePanels()
            binding.shapeOptionsLayout.visibility = View.VISIBLE
        } else {
            binding.shapeOptionsLayout.visibility = View.INVISIBLE
        }
    }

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
        binding.previewContainer.bringToFront()
    }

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

    fun applyFrameSettings() {
        when (resourceAdapter.selectedPosition) {
            0 -> {
                collageView.setRoundRadiusFrame(0f)
                collageView.postInvalidate()
            }
            1 -> {
                collageView.setRoundRadiusFrame((binding.framePanel.roundRadiusSeekBar as SeekBar).progress.toFloat())
            }
            2 -> {
                val h = (binding.framePanel.discreteHorizontalSeekBar as SeekBar).progress.toFloat()
                val v = (binding.framePanel.discreteVerticalSeekBar as SeekBar).progress.toFloat()
                collageView.frame.config().setDiscreteFrame(h, v)
                collageView.frame.updateBitmap()
                collageView.postInvalidate()
            }
            3 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (binding.framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (binding.framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            4 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (binding.framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (binding.framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            5 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (binding.framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (binding.framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            6 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (binding.framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (binding.framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
            7 -> {
                collageView.setFramePath(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    (binding.framePanel.firstStyleSeekBar as SeekBar).progress.toFloat(),
                    (binding.framePanel.secondStyleSeekBar as SeekBar).progress.toFloat()
                )
            }
        }
    }

    override fun onBackPressed() {
        if ((binding.optionsPanel.popupLayout as LinearLayout).getVisibility() == View.VISIBLE) {
            (binding.optionsPanel.popupLayout as LinearLayout).setVisibility(View.INVISIBLE)
        } else if (binding.shapeOptionsLayout.getVisibility() == View.VISIBLE) {
            setShapeOptionsVisible(false)
        } else if ((binding.borderPanel.panelLayout as ConstraintLayout).getVisibility() == View.VISIBLE) {
            setBorderPanelVisible(false)
        } else if ((binding.framePanel.panelLayout as ConstraintLayout).getVisibility() == View.VISIBLE) {
            setFramePanelVisible(false)
        } else if (!::collageView.isInitialized || collageView.selectedIndex < 0) {
            if (binding.selectHintView.getVisibility() == View.VISIBLE) {
                binding.selectHintView.setVisibility(View.INVISIBLE)
            } else if ((binding.optionsPanel.viewFlipper as CustomViewFlipper).getVisibility() == View.INVISIBLE) {
                val dialog = BottomSheetDialog(this, 2131951731)
                dialog.requestWindowFeature(1)
                dialog.setContentView(2131558462)
                dialog.setCancelable(true)
                dialog.show()
                dialog.findViewById<View>(2131363167)!!.setOnClickListener(DismissClickListener(dialog, 0))
                dialog.findViewById<View>(2131363181)!!.setOnClickListener(DialogClickListener(0, this, dialog))
                dialog.findViewById<View>(2131363231)!!.setOnClickListener(SaveClickListener(this))
            } else {
                showPanel(-1)
            }
        } else {
            collageView.clearSelection()
        }
    }
}
