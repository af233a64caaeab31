package app.dispatch

import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.google.gson.stream.JsonReader
import com.kaopiz.kprogresshud.KProgressHUD
import com.kaopiz.kprogresshud.e_2
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.MyTemplateActivity
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.basic.activity.PhotoShareActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.collagex.model.CollageBackgroundConfig
import com.belralin.app.collagex.model.CollageBordersConfig
import com.belralin.app.collagex.model.CollageFrameConfig
import com.belralin.app.collagex.model.CollageShapeStates
import com.belralin.app.collagex.model.CollageShapesConfig
import com.belralin.app.collagex.model.TCollageWork
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.photoselector.PhotoSelectorActivity
import com.belralin.app.stitch.StitchLongImageActivity
import com.belralin.app.stitch.StitchLongImageSeekBar
import com.belralin.app.stitch.StitchWideImageActivity
import com.belralin.app.stitch.StitchWideImageSeekBar

import java.io.File
import java.io.FileReader
import java.sql.Date

import kotlin.jvm.functions.Function0

import app.collage.listeners.CollageUiRunnable
import app.collage.listeners.CollageEditorCallback
import app.editor.callback.EditorRequest
import app.files.AppFileManager
import app.files.WorkCountEvent
import app.photo.selector.PhotoAdapter
import app.photoselector.bridge.PhotoSelection
import app.stitch.ui.ImageListUpdater
import app.stitch.ui.StitchImage
import app.stitch.ui.StitchImageItem
import app.stitch.ui.StitchPanelViews
import app.stitch.ui.StitchSidePanelViews
import app.stitch.ui.StitchLoadedTask
import app.stitch.ui.ActivityTask
import app.stitch.ui.WideActivityTask
import app.stitch.ui.StitchItemTask
import app.stitch.ui.WideImageTask
import app.stitch.ui.WideItemTask
import app.artwork.draw.ArtworkDrawHelper
import app.artwork.render.ArtworkConsumer
import app.artwork.render.ArtworkRenderer
import app.artwork.render.ArtworkUiTask
import app.artwork.render.ArtworkItem
import app.artwork.render.ArtworkView
import app.artwork.render.StickerItem
import app.core.CoreActivity
import app.exec.SequentialExecutor
import app.flow.UpdateProducer
import app.lifecycle.LifecycleTask
import app.media.MediaScanner
import app.model.WorkType
import app.template.TemplateAdapter
import app.ui.BackDispatcher
import app.ui.BaseBindingActivity
import base.HostActivity
import app.composite.EventBus
import app.composite.OwnerRef
import app.ToastFactory
import analytics.EventLogger
import strings.StringDecoder
import app.TemplateBinding
import app.ActivityBinding
import app.MyWorkBinding
import app.ImageItem
import app.TouchHandler

// Runs one of several posted tasks; kind selects the task, owner and payload are its inputs.
class TaskRunnable(val kind: Int, val owner: Any?, val payload: Any?) : Runnable {

    private fun shareWork() {
        val activity = (owner as OwnerRef).target as MyWorkActivity
        activity.showProgressDialog()
        val workFile = payload as File
        PhotoShareActivity.start(activity, workFile.absolutePath)
        MediaScanner(activity.applicationContext, workFile, 0)
    }

    override fun run() {
        when (kind) {
            0 -> (owner as DrawableBackground).onFontRetrieved(payload as Typeface)
            1 -> {
                // Create a new collage work, or load a saved one by its id.
                val ctx = owner as CollageActivity
                val intent = payload as Intent
                val filterType = intent.getIntExtra(CollageActivity.filter_type_key, -1)
                val filterValue = intent.getIntExtra(CollageActivity.filter_value_key, 0)
                var loaded: Pair<WorkEntity, TCollageWork>? = null
                if (filterType < 0) {
                    val bgPaths: List<String> = intent.getStringArrayListExtra(CollageActivity.GIMPAGE_EXTRA_PARAM_NAME)!!
                    val brushEnabled = intent.getBooleanExtra(CollageActivity.ext_brush, false)
                    val cellSize = ctx.display_width
                    try {
                        val (_, relativePath) = AppFileManager.createTempSubdir()

                        val now = System.currentTimeMillis()
                        val today = Date(now)

                        val fresh = WorkEntity(
                            null,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            WorkType.COLLAGE,
                            cellSize,
                            cellSize,
                            relativePath,
                            "",
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            1,
                            today,
                            today
                        )
                        fresh.id = d_2.c.c(fresh).toInt()
                        // Build shape config based on brush mode
                        val shapesConfig: CollageShapesConfig
                        if (!brushEnabled) {
                            val count = bgPaths.size
                            shapesConfig = CollageShapesConfig(brushEnabled, count, filterValue)
                        } else {
                            val count = bgPaths.size
                            shapesConfig = CollageShapesConfig(brushEnabled, count, cellSize, cellSize)
                        }

                        val size = cellSize.toFloat()
                        val count = bgPaths.size
                        val work = TCollageWork(
                            size,
                            size,
                            count,
                            shapesConfig,
                            CollageBackgroundConfig(),
                            CollageBordersConfig(),
                            CollageFrameConfig(),
                            CollageShapeStates(bgPaths)
                        )
                        work.init(ctx)

                        loaded = Pair(fresh, work)
                    } catch (ignored: Throwable) {
                    }
                    ctx.mWorkEntity = loaded!!.first
                    ctx.mCollageWork = loaded.second
                } else {
                    val entity = d_2.c.b(filterType)!!
                    val cacheRoot = AppFileManager.getEntityTempFile(entity).absolutePath

                    var template: TCollageWork?
                    try {
                        val jsonFile = File(cacheRoot, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val parsed: TCollageWork = AppFileManager.getGson()
                            .fromJson(JsonReader(FileReader(jsonFile)), TCollageWork::class.java)
                        parsed.init(ctx)
                        template = parsed
                    } catch (ignored: Throwable) {
                        template = null
                    }
                    if (template != null) {
                        loaded = Pair(entity, template)
                    }
                    if (loaded == null) {
                        ctx.runOnUiThread(CollageUiRunnable(ctx, 2))
                        return
                    }
                    ctx.mWorkEntity = loaded.first
                    ctx.mCollageWork = loaded.second
                }
                ctx.runOnUiThread(CollageUiRunnable(ctx, 0))
            }
            2 -> {
                val activity = owner as CollageActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val workFolder = payload as File
                    val request = EditorRequest.create(
                        workFolder.absolutePath,
                        CollageEditorCallback(activity, 1)
                    )
                    activity.mEditorLauncher.launch(request)
                }
            }
            3 -> {
                val item = payload as ImageItem
                val adapter: PhotoAdapter = (owner as PhotoSelectorActivity).adapter!!
                val dataList = adapter.items
                try {
                    dataList.add(item)
                    adapter.notifyItemChanged(dataList.size - 1)
                } catch (ignored: Exception) {
                }
            }
            4 -> {
                val views = payload as StitchPanelViews
                val refHeight = views.reference.height
                val lp = views.panel.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = -refHeight / 2
                views.panel.layoutParams = lp
                val handleLp = views.handle.layoutParams
                handleLp.height = refHeight / 2
                views.handle.layoutParams = handleLp
            }
            5 -> {
                val longStitchActivity = owner as StitchLongImageActivity
                longStitchActivity.showProgressDialog()
                val stitchResult = payload as File
                val resultPath = stitchResult.absolutePath
                val saveRequest = EditorRequest.create(
                    resultPath,
                    ImageListUpdater(longStitchActivity, 0)
                )
                longStitchActivity.mEditorLauncher.launch(saveRequest)
            }
            6 -> {
                val photoSelection = payload as PhotoSelection
                val stitchActivity = owner as StitchLongImageActivity
                val longStitchList = stitchActivity.items
                try {
                    val previousItem = longStitchList[stitchActivity.currentIndex] as StitchImageItem
                    val newItem = StitchLongImageActivity.createItem(
                        stitchActivity.currentIndex,
                        photoSelection.paths[0] as String
                    )
                    longStitchList[stitchActivity.currentIndex] = newItem
                    stitchActivity.runOnUiThread(ActivityTask(stitchActivity, 5))

                    val oldBitmap = previousItem.bitmap
                    if (oldBitmap != null && !oldBitmap.isRecycled) {
                        previousItem.bitmap.recycle()
                    }
                } catch (ignored: Throwable) {
                }
            }
            7 -> {
                val stitchLong = owner as StitchLongImageActivity
                val longStitchItems = stitchLong.items
                val oldItem = longStitchItems[stitchLong.currentIndex] as StitchImageItem
                val replacement = StitchLongImageActivity.createItem(
                    stitchLong.currentIndex,
                    payload as String
                )
                longStitchItems[stitchLong.currentIndex] = replacement
                stitchLong.runOnUiThread(StitchItemTask(stitchLong, oldItem, 0))
            }
            8 -> {
                // Images not taller than the minimum are skipped and only counted.
                val longActivity = owner as StitchLongImageActivity
                val minHeight = StitchLongImageSeekBar.dpToPx(30)
                var i = 0
                var skipCount = 0
                while (true) {
                    val documentPaths = payload as ArrayList<*>
                    if (i >= documentPaths.size) break
                    val stitchItem = StitchLongImageActivity.createItem(i, documentPaths[i] as String)
                    if (stitchItem.sizeInfo.height <= minHeight) {
                        skipCount++
                    } else {
                        longActivity.items.add(stitchItem)
                    }
                    i++
                }

                longActivity.contentView.post(StitchLoadedTask(longActivity, skipCount > 0, 0))
            }
            9 -> {
                val wideActivity = owner as StitchWideImageActivity
                wideActivity.showProgressDialog()
                val wideStitchedFile = payload as File
                val widePath = wideStitchedFile.absolutePath
                val wideSaveRequest = EditorRequest.create(widePath, WideImageTask(wideActivity, 0))
                wideActivity.mEditorLauncher.launch(wideSaveRequest)
            }
            10 -> {
                val wideSelection = payload as PhotoSelection
                val wideOwner = owner as StitchWideImageActivity
                val wideList = wideOwner.items
                try {
                    val oldWideItem = wideList[wideOwner.currentIndex] as StitchImage
                    val newWideItem = StitchWideImageActivity.createItem(wideOwner.currentIndex, wideSelection.paths[0] as String)
                    wideList[wideOwner.currentIndex] = newWideItem
                    wideOwner.runOnUiThread(WideActivityTask(wideOwner, 2))
                    val oldBitmap = oldWideItem.bitmap
                    if (oldBitmap != null && !oldBitmap.isRecycled) {
                        oldWideItem.bitmap.recycle()
                    }
                } catch (ignored: Throwable) {
                }
            }
            11 -> {
                val wide = owner as StitchWideImageActivity
                val wideItems = wide.items
                val oldWide = wideItems[wide.currentIndex] as StitchImage
                val newWide = StitchWideImageActivity.createItem(wide.currentIndex, payload as String)
                wideItems[wide.currentIndex] = newWide
                wide.runOnUiThread(WideItemTask(wide, oldWide, 0))
            }
            12 -> {
                // Images not wider than the minimum are skipped and only counted.
                val itemsRef = owner as StitchWideImageActivity
                val minWidth = StitchWideImageSeekBar.dpToPx(30)
                var small = 0
                var j = 0
                while (j < (payload as ArrayList<*>).size) {
                    val wideItem = StitchWideImageActivity.createItem(j, payload[j] as String)
                    if (wideItem.sizeInfo.width <= minWidth) {
                        small++
                    } else {
                        itemsRef.items.add(wideItem)
                    }
                    j++
                }

                itemsRef.contentView.post(StitchLoadedTask(itemsRef, small > 0, 1))
            }
            13 -> {
                val views4 = payload as StitchSidePanelViews
                val width = views4.reference.width
                val lp2 = views4.panel.layoutParams as ViewGroup.MarginLayoutParams
                lp2.rightMargin = -width / 2
                views4.panel.layoutParams = lp2
                val handleParams = views4.handle.layoutParams
                handleParams.width = width / 2
                views4.handle.layoutParams = handleParams
            }
            14 -> {
                val baseActivity = owner as BaseBindingActivity
                baseActivity.showProgressDialog()
                (payload as Function0<*>).invoke()
            }
            15 -> {
                val currentActivity = owner as PhotoSelectorActivity
                val message = payload as String
                val dialog: Dialog = ToastFactory.createDialog(currentActivity, message)
                dialog.show()
            }
            16 -> {
                val holder: CoreActivity = owner as HostActivity
                val bindable = payload as BackDispatcher
                val job = LifecycleTask(1, bindable, holder)
                holder.lifecycleRegistry.addObserver(job)
            }
            17 -> JobInfoSchedulerService.a(owner as JobInfoSchedulerService, payload as JobParameters)
            18 -> RemovalListeners.a(owner as RemovalListener<Any?, Any?>, payload as RemovalNotification<Any?, Any?>)
            19 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(owner as UpdateProducer, payload as ConfigUpdate)
            20 -> {
                val task = payload as Runnable
                val lock = owner as SequentialExecutor
                try {
                    task.run()
                } finally {
                    lock.release()
                }
            }
            21 -> {
                val artworkActivity = owner as ArtworkActivity
                (artworkActivity.binding as ActivityBinding).progressBar.visibility = View.GONE

                val result = payload as Pair<*, *>?

                if (result != null) {
                    artworkActivity.mWorkEntity = result.first as WorkEntity
                    val renderer = result.second as ArtworkRenderer
                    artworkActivity.iviewModel = renderer
                    // Attach the loaded artwork and reset the view's state.
                    val view: ArtworkView = artworkActivity.artworkView
                    view.artwork = renderer
                    val context = view.context
                    view.drawHelper = ArtworkDrawHelper(context, renderer)
                    view.selectedIndex = -1
                    view.lastSelectedIndex = -1
                    view.scale = 1.0f
                    view.lastTouchX = -1000.0f
                    view.isTouching = false
                    view.touchHandler = TouchHandler(view)
                    view.createArtworkBitmap()
                    view.drawHelper.fitToView(view.width, view.height)
                    view.postInvalidate()
                }
            }
            22 -> {
                val file = payload as File
                val artworkActivity = owner as ArtworkActivity

                try {
                    val request = EditorRequest.create(
                        file.absolutePath, ArtworkConsumer(artworkActivity, 3)
                    )

                    artworkActivity.mEditorLauncher.launch(request)
                } catch (ignored: Throwable) {
                }
            }
            23 -> {
                val activityx = owner as ArtworkActivity
                val source = payload as String

                val bitmap = BitmapFactory.decodeFile(source)

                if (bitmap == null) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    val oldBitmap: Bitmap? = activityx.iviewModel.getStickerBitmap(activityx.artworkView.currentItemIndex)

                    val model = activityx.iviewModel
                    val index = activityx.artworkView.currentItemIndex

                    if (index >= 0 && index < model.layers.size) {
                        val entry: ArtworkItem = model.layers[index]
                        if (entry is StickerItem) {
                            entry.stickerBitmap = bitmap
                            entry.stickerAttrs.sticker.updated = true
                            entry.updateMatrix()
                        }
                    }

                    if (oldBitmap != null && !oldBitmap.isRecycled) {
                        oldBitmap.recycle()
                    }

                    activityx.runOnUiThread(ArtworkUiTask(activityx, 5))
                }
            }
            24 -> {
                val task3 = owner as Runnable
                val lock3 = payload as SequentialExecutor
                try {
                    task3.run()
                } finally {
                    lock3.release()
                }
            }
            25 -> {
                // Show the progress HUD with the message, or only update its label when it already exists.
                val ctx3 = owner as BaseBindingActivity
                if (!ctx3.isFinishing) {
                    val currentHud = ctx3.progressHud
                    val message = payload as String?
                    if (currentHud == null) {
                        val hud = KProgressHUD.a(ctx3)
                        hud.c()
                        val hudDialog: e_2 = hud.a
                        hudDialog.e = message
                        val label: TextView? = hudDialog.d
                        if (label != null) {
                            if (message != null) {
                                label.text = message
                                hudDialog.d.visibility = View.VISIBLE
                            } else {
                                label.visibility = View.GONE
                            }
                        }
                        val cancelDialog: Dialog = hud.a
                        cancelDialog.setCancelable(false)
                        cancelDialog.setOnCancelListener(null)
                        hud.f = 2
                        hud.b = 0.5f
                        val showDialog = hud.a
                        if (showDialog == null || !showDialog.isShowing) {
                            showDialog.show()
                        }
                        ctx3.progressHud = hud
                    } else {
                        val hudDialog: e_2 = currentHud.a
                        hudDialog.e = message
                        val label: TextView? = hudDialog.d
                        if (label != null) {
                            if (message != null) {
                                label.text = message
                                hudDialog.d.visibility = View.VISIBLE
                            } else {
                                label.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            26 -> {
                val templateActivity = owner as MyTemplateActivity
                templateActivity.showProgressDialog()

                val workdata = payload as List<WorkEntity>
                if (workdata.isEmpty()) {
                    (templateActivity.getBinding() as TemplateBinding).recyclerView.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyTitle.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyIcon.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyAction.visibility = View.VISIBLE
                } else {
                    (templateActivity.getBinding() as TemplateBinding).recyclerView.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyTitle.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyIcon.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateBinding).emptyAction.visibility = View.INVISIBLE
                    val templateAdapter: TemplateAdapter? = templateActivity.adapter
                    if (templateAdapter != null) {
                        val items = templateAdapter.items
                        items.clear()
                        items.addAll(workdata)
                    }
                    val recyclerAdapter: RecyclerView.Adapter<*>? = templateActivity.adapter
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
            27 -> {
                val workActivity = owner as MyWorkActivity
                val works = payload as List<WorkEntity>
                EventBus.getDefault().post(WorkCountEvent(works.size))
                workActivity.showProgressDialog()
                if (works.size == 0) {
                    (workActivity.binding as MyWorkBinding).recyclerView.visibility = View.INVISIBLE
                    (workActivity.binding as MyWorkBinding).emptyTitle.visibility = View.VISIBLE
                    (workActivity.binding as MyWorkBinding).emptyIcon.visibility = View.VISIBLE
                } else {
                    (workActivity.binding as MyWorkBinding).recyclerView.visibility = View.VISIBLE
                    (workActivity.binding as MyWorkBinding).emptyTitle.visibility = View.INVISIBLE
                    (workActivity.binding as MyWorkBinding).emptyIcon.visibility = View.INVISIBLE
                    val items = workActivity.adapter.items
                    items.clear()
                    items.addAll(works)
                    workActivity.adapter.notifyDataSetChanged()
                }
            }
            28 -> shareWork()
            else -> {
                val uri = payload as Uri
                val context: Context = owner as PhotoShareActivity
                val bundle = Bundle()
                try {
                    val intent = Intent()
                    intent.action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    intent.setDataAndType(uri, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    intent.addFlags(3)
                    context.startActivity(intent)
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                } catch (e: Exception) {
                    Toast.makeText(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()), Toast.LENGTH_LONG).show()
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                }
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }
}
