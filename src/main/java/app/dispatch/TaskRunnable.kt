/*
 * Handles follow-up work for the collage, photo picker, long and wide stitch, artwork, template
 * list, my-work list and share screens. run() picks a branch by kind, casts owner to the screen
 * that branch expects and payload to its input, then either changes that screen's state directly
 * or passes the next step to another runnable through runOnUiThread or a main handler post.
 * Several stitch branches read and replace the entry at the screen's selectedIndex, so that index
 * must be valid when the task runs. A wrong owner or payload type throws ClassCastException, which
 * is caught only where a branch wraps its work in try.
 */
package app.dispatch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.stream.JsonReader
import com.kaopiz.kprogresshud.KProgressHUD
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
import app.stitch.ui.ResultConsumer
import app.stitch.ui.StitchResultConsumer
import app.stitch.ui.StitchImage
import app.stitch.ui.StitchImageItem
import app.stitch.ui.PreviewHolder
import app.stitch.ui.LayoutHolder
import app.stitch.ui.ActivityTask
import app.stitch.ui.StitchItemTask
import app.stitch.ui.WideImageTask
import app.stitch.ui.StitchFinishTask
import app.maps.overlay.RouteOverlayRenderer
import app.data.WorkStore
import app.artwork.render.ArtworkConsumer
import app.artwork.render.ArtworkRenderer
import app.artwork.render.ArtworkUiTask
import app.artwork.render.ArtworkItem
import app.artwork.render.ArtworkView
import app.artwork.render.StickerItem
import app.ui2.MediaScanClient
import model.WorkType
import app.editor.adapter.PanelAdapter
import app.ui.BaseBindingActivity
import base.HostActivity
import org.greenrobot.eventbus.EventBus
import workspace.EditorRef
import toast.ToastFactory
import analytics.EventLogger
import strings.StringDecoder
import databinding.TemplateActivityBinding
import databinding.ActivityBinding
import app.MyWorkBinding
import app.photo.model.ImageItem
import app.touch.TouchHandler

// Runs one of several posted tasks; kind selects the task, owner and payload are its inputs.
class TaskRunnable(val kind: Int, val owner: Any?, val payload: Any?) : Runnable {

    /**
     * Used by kind 28: owner must be an EditorRef whose host is a MyWorkActivity. It shows the
     * progress dialog, opens the share screen with the work file's absolute path, and then creates
     * a MediaScanClient for the same file using the application context and 0, without keeping a
     * reference to it.
     */
    private fun shareWork() {
        val activity = (owner as EditorRef).host as MyWorkActivity
        activity.showProgressDialog()
        val workFile = payload as File
        PhotoShareActivity.start(activity, workFile.absolutePath)
        MediaScanClient(activity.applicationContext, workFile, 0)
    }

    /**
     * Each branch finishes on its own and none falls through. Any kind not matched here, such as
     * 16 to 20 or 24, goes to the share-intent branch at the end.
     */
    override fun run() {
        when (kind) {
            1 -> {
                // Create a new collage work, or load a saved one by its id.
                val ctx = owner as CollageActivity
                val intent = payload as Intent
                // A missing filter_type_key extra gives -1, which creates a new work. Any value of
                // 0 or more is used as the id of a saved work to load.
                val filterType = intent.getIntExtra(CollageActivity.filter_type_key, -1)
                val filterValue = intent.getIntExtra(CollageActivity.filter_value_key, 0)
                var loaded: Pair<WorkEntity, TCollageWork>? = null
                if (filterType < 0) {
                    // The image path list extra is required; the !! throws if the intent lacks it.
                    val bgPaths: List<String> = intent.getStringArrayListExtra(CollageActivity.GIMPAGE_EXTRA_PARAM_NAME)!!
                    val brushEnabled = intent.getBooleanExtra(CollageActivity.ext_brush, false)
                    // Display width is used for both sides, so a new collage is square: a 1080 px
                    // display gives a 1080 by 1080 entity and a 1080f by 1080f canvas.
                    val cellSize = ctx.displayWidth
                    try {
                        // Only the relative path of the new temp subdirectory is kept, and it is
                        // stored in the entity.
                        val (_, relativePath) = AppFileManager.createTempSubdir()

                        val now = System.currentTimeMillis()
                        val today = Date(now)

                        // The id starts as null and the creation and update dates are both set to
                        // the same current day.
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
                        // The row id returned by insert is narrowed to Int and written back, so
                        // the in-memory entity carries its database id.
                        fresh.id = WorkStore.workDao.insert(fresh).toInt()
                        // Build shape config based on brush mode
                        val shapesConfig: CollageShapesConfig
                        // Both configs take the brush flag and the image count. The non-brush
                        // config also takes filterValue, while the brush config takes the square
                        // cell size twice.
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
                        // The work is initialised against the activity before it is assigned to
                        // the activity.
                        work.init(ctx)

                        loaded = Pair(fresh, work)
                    } catch (ignored: Throwable) {
                    }
                    // The entity and work are set on the activity before the UI runnable is
                    // posted, so the UI step sees the new work.
                    ctx.workEntity = loaded!!.first
                    ctx.collageWork = loaded.second
                } else {
                    // The id comes from the intent; the !! throws if no row has that id.
                    val entity = WorkStore.workDao.getWork(filterType)!!
                    val cacheRoot = AppFileManager.getEntityTempFile(entity).absolutePath

                    var template: TCollageWork?
                    try {
                        // The saved layout is read as JSON from a file inside the entity's temp
                        // folder and parsed with the shared gson instance.
                        val jsonFile = File(cacheRoot, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val parsed: TCollageWork = AppFileManager.gson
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
                    ctx.workEntity = loaded.first
                    ctx.collageWork = loaded.second
                }
                // Code 0 reports success to the UI runnable, for both new and loaded works.
                ctx.runOnUiThread(CollageUiRunnable(ctx, 0))
            }
            2 -> {
                val activity = owner as CollageActivity
                // The editor is launched only while the activity is alive, because this task may
                // run after the screen has started closing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val workFolder = payload as File
                    val request = EditorRequest.create(
                        workFolder.absolutePath,
                        CollageEditorCallback(activity, 1)
                    )
                    // The editor gets the work folder's path, and its result goes to
                    // CollageEditorCallback with code 1.
                    activity.editorLauncher.launch(request)
                }
            }
            3 -> {
                val item = payload as ImageItem
                // The adapter must already be set; the !! throws otherwise.
                val adapter: PhotoAdapter = (owner as PhotoSelectorActivity).adapter!!
                val dataList = adapter.items
                // Exceptions are swallowed, so if the notify call fails the item stays in the list
                // without an insert notification.
                try {
                    dataList.add(item)
                    // the grid's first cell is the camera button, so the new photo is at its list size
                    adapter.notifyItemInserted(dataList.size)
                } catch (ignored: Exception) {
                }
            }
            4 -> {
                val views = payload as PreviewHolder
                val refHeight = views.middleContainer.height
                val lp = views.rightContainer.layoutParams as ViewGroup.MarginLayoutParams
                // Unary minus applies before integer division, which truncates toward zero. A
                // middle height of 201 gives a bottom margin of -100 and a divider height of 100.
                // A height of 0, before layout, sets both to 0.
                lp.bottomMargin = -refHeight / 2
                views.rightContainer.layoutParams = lp
                val handleLp = views.divider.layoutParams
                handleLp.height = refHeight / 2
                views.divider.layoutParams = handleLp
            }
            5 -> {
                val longStitchActivity = owner as StitchLongImageActivity
                // The progress dialog is hidden before the stitched file's path is handed to the
                // editor, whose result goes to ResultConsumer with code 0.
                longStitchActivity.hideProgressDialog()
                val stitchResult = payload as File
                val resultPath = stitchResult.absolutePath
                val saveRequest = EditorRequest.create(
                    resultPath,
                    ResultConsumer(longStitchActivity, 0)
                )
                longStitchActivity.imageService.launch(saveRequest)
            }
            6 -> {
                val photoSelection = payload as PhotoSelection
                val stitchActivity = owner as StitchLongImageActivity
                val longStitchList = stitchActivity.items
                try {
                    // The old entry is kept so that its bitmap can be recycled after the new entry
                    // is in the list and the refresh (ActivityTask code 5) is posted. Only the
                    // first selected path is used. An empty selection or an out-of-range index
                    // throws before the list changes, and the catch swallows it.
                    val previousItem = longStitchList[stitchActivity.selectedIndex] as StitchImageItem
                    val newItem = StitchLongImageActivity.createItem(
                        stitchActivity.selectedIndex,
                        photoSelection.paths[0] as String
                    )
                    longStitchList[stitchActivity.selectedIndex] = newItem
                    stitchActivity.runOnUiThread(ActivityTask(stitchActivity, 5))

                    val oldBitmap = previousItem.bitmap
                    // The isRecycled check stops a bitmap from being recycled twice.
                    if (oldBitmap != null && !oldBitmap.isRecycled) {
                        previousItem.bitmap.recycle()
                    }
                } catch (ignored: Throwable) {
                }
            }
            7 -> {
                val stitchLong = owner as StitchLongImageActivity
                val longStitchItems = stitchLong.items
                // Unlike kind 6, this branch has no try. The old entry is passed to StitchItemTask
                // on the UI thread instead of being recycled here.
                val oldItem = longStitchItems[stitchLong.selectedIndex] as StitchImageItem
                val replacement = StitchLongImageActivity.createItem(
                    stitchLong.selectedIndex,
                    payload as String
                )
                longStitchItems[stitchLong.selectedIndex] = replacement
                stitchLong.runOnUiThread(StitchItemTask(stitchLong, oldItem, 0))
            }
            8 -> {
                // Images not taller than the minimum are skipped and only counted.
                val longActivity = owner as StitchLongImageActivity
                // The 30 dp threshold is converted to pixels. At density 3 it is 90 px, so an
                // image exactly 90 px tall is skipped, because the test is <=.
                val minHeight = StitchLongImageSeekBar.dpToPx(30)
                var i = 0
                var skipCount = 0
                while (true) {
                    // payload is cast again on every pass. The index given to createItem is the
                    // position in payload, not in items, so skipped images leave gaps in those
                    // indexes. Kept items are appended to the existing list, which is not cleared
                    // first.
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

                // The updater runs on the main handler and is told whether any image was skipped;
                // 0 marks the long-stitch screen.
                longActivity.mainHandler.post(ImageListUpdater(longActivity, skipCount > 0, 0))
            }
            9 -> {
                val wideActivity = owner as StitchWideImageActivity
                wideActivity.hideProgressDialog()
                val wideStitchedFile = payload as File
                val widePath = wideStitchedFile.absolutePath
                // Same flow as kind 5 for the wide screen: the progress dialog is hidden, then the
                // result goes to StitchResultConsumer with code 0.
                val wideSaveRequest = EditorRequest.create(widePath, StitchResultConsumer(wideActivity, 0))
                wideActivity.imageService.launch(wideSaveRequest)
            }
            10 -> {
                val wideSelection = payload as PhotoSelection
                val wideOwner = owner as StitchWideImageActivity
                val wideList = wideOwner.items
                try {
                    // This mirrors kind 6 for the wide screen: it replaces the selected
                    // StitchImage with the first picked path, posts WideImageTask code 2, recycles
                    // the old bitmap, and swallows any failure.
                    val oldWideItem = wideList[wideOwner.selectedIndex] as StitchImage
                    val newWideItem = StitchWideImageActivity.createItem(wideOwner.selectedIndex, wideSelection.paths[0] as String)
                    wideList[wideOwner.selectedIndex] = newWideItem
                    wideOwner.runOnUiThread(WideImageTask(wideOwner, 2))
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
                val oldWide = wideItems[wide.selectedIndex] as StitchImage
                // This mirrors kind 7 without a try; the old entry goes to StitchFinishTask, and a
                // bad index throws.
                val newWide = StitchWideImageActivity.createItem(wide.selectedIndex, payload as String)
                wideItems[wide.selectedIndex] = newWide
                wide.runOnUiThread(StitchFinishTask(wide, oldWide, 0))
            }
            12 -> {
                // Images not wider than the minimum are skipped and only counted.
                val itemsRef = owner as StitchWideImageActivity
                // Width plays the part that height plays in kind 8, with the same 30 dp threshold
                // and the same <= test.
                val minWidth = StitchWideImageSeekBar.dpToPx(30)
                var small = 0
                var j = 0
                while (j < (payload as ArrayList<*>).size) {
                    // payload[j] compiles because the cast in the loop condition smart-casts the
                    // read-only payload property to ArrayList.
                    val wideItem = StitchWideImageActivity.createItem(j, payload[j] as String)
                    if (wideItem.bounds.width <= minWidth) {
                        small++
                    } else {
                        itemsRef.items.add(wideItem)
                    }
                    j++
                }

                // Code 1 marks the wide-stitch screen for the same updater that kind 8 uses.
                itemsRef.mainHandler.post(ImageListUpdater(itemsRef, small > 0, 1))
            }
            13 -> {
                val views4 = payload as LayoutHolder
                val width = views4.middleContainer.width
                val lp2 = views4.rightContainer.layoutParams as ViewGroup.MarginLayoutParams
                // This is the horizontal form of kind 4: a middle width of 300 gives a right
                // margin of -150 and a divider width of 150.
                lp2.rightMargin = -width / 2
                views4.rightContainer.layoutParams = lp2
                val handleParams = views4.divider.layoutParams
                handleParams.width = width / 2
                views4.divider.layoutParams = handleParams
            }
            14 -> {
                val baseActivity = owner as BaseBindingActivity<*>
                // The progress dialog is shown first, then the function runs on whatever thread
                // runs this task, and its return value is discarded.
                baseActivity.showProgressDialog()
                (payload as Function0<*>).invoke()
            }
            15 -> {
                val currentActivity = owner as PhotoSelectorActivity
                val message = payload as String
                // The dialog is built from the message and shown at once, so this branch has to
                // run on the UI thread.
                val dialog: Dialog = ToastFactory.createDialog(currentActivity, message)
                dialog.show()
            }
            21 -> {
                val artworkActivity = owner as ArtworkActivity
                (artworkActivity.binding as ActivityBinding).loadingView.visibility = View.GONE

                // The loading view is hidden even when payload is null, but the activity and view
                // stay unchanged in that case.
                val result = payload as Pair<*, *>?

                if (result != null) {
                    artworkActivity.workEntity = result.first as WorkEntity
                    val renderer = result.second as ArtworkRenderer
                    artworkActivity.artworkModel = renderer
                    // Attach the loaded artwork and reset the view's state.
                    val view: ArtworkView = artworkActivity.artworkView
                    // The view's selection indexes are reset to -1, its scale to 1, and its last
                    // touch x to -1000. A new overlay renderer and touch handler are built before
                    // createArtworkBitmap runs.
                    view.config = renderer
                    val context = view.context
                    view.drawHelper = RouteOverlayRenderer(context, renderer)
                    view.currentItemIndex = -1
                    view.lastItemIndex = -1
                    view.mScaleFactor = 1.0f
                    view.lastTouchX = -1000.0f
                    view.singleTapNow = false
                    view.touchHandler = TouchHandler(view)
                    view.createArtworkBitmap()
                    // The fit uses the view's current size, so the view should already be laid
                    // out. postInvalidate can request the redraw from any thread.
                    view.drawHelper.fitToView(view.width.toFloat(), view.height.toFloat())
                    view.postInvalidate()
                }
            }
            22 -> {
                val file = payload as File
                val artworkActivity = owner as ArtworkActivity

                try {
                    // The file path goes to the editor, whose result goes to ArtworkConsumer with
                    // code 3. Any failure while launching is swallowed.
                    val request = EditorRequest.create(
                        file.absolutePath, ArtworkConsumer(artworkActivity, 3)
                    )

                    artworkActivity.editorLauncher.launch(request)
                } catch (ignored: Throwable) {
                }
            }
            23 -> {
                val activityx = owner as ArtworkActivity
                val source = payload as String

                // decodeFile returns null when the file is missing or cannot be decoded, and then
                // nothing in the artwork changes.
                val bitmap = BitmapFactory.decodeFile(source)

                if (bitmap == null) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    // The current sticker bitmap is read before the replacement so it can be
                    // recycled afterwards.
                    val oldBitmap: Bitmap? = activityx.artworkModel.getStickerBitmap(activityx.artworkView.currentItemIndex)

                    val model = activityx.artworkModel
                    val index = activityx.artworkView.currentItemIndex

                    // The new bitmap is attached only when the selected index lies inside layers
                    // and that layer is a StickerItem. In that case the sticker is flagged as
                    // updated and updateMatrix is called.
                    if (index >= 0 && index < model.layers.size) {
                        val entry: ArtworkItem = model.layers[index]
                        if (entry is StickerItem) {
                            entry.stickerBitmap = bitmap
                            entry.stickerAttrs.sticker.updated = true
                            entry.updateMatrix()
                        }
                    }

                    // The previous bitmap is recycled only if it exists and is not already
                    // recycled, whether or not the new bitmap was attached.
                    if (oldBitmap != null && !oldBitmap.isRecycled) {
                        oldBitmap.recycle()
                    }

                    // UI task code 5 runs after the layer has changed.
                    activityx.runOnUiThread(ArtworkUiTask(activityx, 5))
                }
            }
            25 -> {
                // Show the progress HUD with the message, or only update its label when it already exists.
                val ctx3 = owner as BaseBindingActivity<*>
                // Nothing happens while the activity is finishing.
                if (!ctx3.isFinishing) {
                    val currentHud = ctx3.progressHud
                    val message = payload as String?
                    if (currentHud == null) {
                        // The first call creates a spinning HUD that cannot be cancelled, with the
                        // screen dimmed to 0.5, and stores it on the activity. Later calls only
                        // change its label, which may be null.
                        val hud = KProgressHUD.create(ctx3)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(message)
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show()
                        ctx3.progressHud = hud
                    } else {
                        currentHud.setLabel(message)
                    }
                }
            }
            26 -> {
                val templateActivity = owner as MyTemplateActivity
                // The progress dialog is hidden before the list state is applied.
                templateActivity.hideProgressDialog()

                val workdata = payload as List<WorkEntity>
                // An empty list shows the empty title, icon and get-started button and hides the
                // list. Otherwise the opposite views are shown and hidden.
                if (workdata.isEmpty()) {
                    (templateActivity.getBinding() as TemplateActivityBinding).templateRcv.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).emptyTitle.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).emptyIcon.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).btnGetStarted.visibility = View.VISIBLE
                } else {
                    (templateActivity.getBinding() as TemplateActivityBinding).templateRcv.visibility = View.VISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).emptyTitle.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).emptyIcon.visibility = View.INVISIBLE
                    (templateActivity.getBinding() as TemplateActivityBinding).btnGetStarted.visibility = View.INVISIBLE
                    val templateAdapter: PanelAdapter? = templateActivity.adapter
                    if (templateAdapter != null) {
                        val items = templateAdapter.items
                        // The adapter's items are cleared and refilled, so they match payload
                        // exactly, duplicates included. Without an adapter the data is dropped.
                        items.clear()
                        items.addAll(workdata)
                    }
                    val recyclerAdapter: RecyclerView.Adapter<*>? = templateActivity.adapter
                    if (recyclerAdapter != null) {
                        // The whole data set is reported as changed, because the list was replaced
                        // rather than edited.
                        recyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
            27 -> {
                val workActivity = owner as MyWorkActivity
                val works = payload as List<WorkEntity>
                // The count event is posted for every list, including an empty one, before any
                // view changes.
                EventBus.getDefault().post(WorkCountEvent(works.size))
                workActivity.showProgressDialog()
                // The empty and non-empty cases switch the list and the empty-state views the same
                // way kind 26 does, without a get-started button.
                if (works.size == 0) {
                    (workActivity.binding as MyWorkBinding).recyclerView.visibility = View.INVISIBLE
                    (workActivity.binding as MyWorkBinding).emptyTitle.visibility = View.VISIBLE
                    (workActivity.binding as MyWorkBinding).emptyIcon.visibility = View.VISIBLE
                } else {
                    (workActivity.binding as MyWorkBinding).recyclerView.visibility = View.VISIBLE
                    (workActivity.binding as MyWorkBinding).emptyTitle.visibility = View.INVISIBLE
                    (workActivity.binding as MyWorkBinding).emptyIcon.visibility = View.INVISIBLE
                    val items = workActivity.adapter.items
                    // The list is cleared and refilled from payload, then the whole data set is
                    // reported as changed.
                    items.clear()
                    items.addAll(works)
                    workActivity.adapter.notifyDataSetChanged()
                }
            }
            28 -> shareWork()
            else -> {
                // payload must be a Uri and owner a PhotoShareActivity. An intent with the Uri as
                // its data is started from that screen.
                val uri = payload as Uri
                val context: Context = owner as PhotoShareActivity
                val bundle = Bundle()
                try {
                    val intent = Intent()
                    intent.action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    intent.setDataAndType(uri, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    intent.addFlags(3)
                    context.startActivity(intent)
                    // The bundle records true when the activity starts. Any exception shows a long
                    // toast and records false instead.
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                } catch (e: Exception) {
                    Toast.makeText(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()), Toast.LENGTH_LONG).show()
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                }
                // The event is logged after either outcome, with the bundle holding the result.
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }
}
