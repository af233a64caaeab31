/*
 * Runs one of sixteen numbered kinds of image or artwork work on a background thread through
 * AsyncTask, where taskType picks the kind and target is cast to whatever object that kind works
 * on. onPreExecute turns on a busy indicator, doInBackground builds the result (a Bitmap for most
 * kinds, null for LOAD_ARTWORK, which fills activity fields instead), and onPostExecute hands that
 * result to the editor, a dialog or the calling activity. Any taskType without its own branch
 * falls to an else branch that expects a HomeActionListener. Preview tasks pass themselves to the
 * dialogs they open, and the matching effect tasks later read that instance back to reach the
 * editor, so the two kinds must be used as a pair.
 */
package app.editor.task

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.AsyncTask
import android.os.BaseBundle
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.google.gson.stream.JsonReader
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.artwork.model.TTemplateDescription
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.editor.feature.blur.BlurEditorActivity
import com.belralin.app.editor.feature.effect.art.ArtLayout
import com.belralin.app.editor.feature.effect.drip.DripLayout
import com.belralin.app.editor.feature.effect.neon.NeonLayout
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity
import com.belralin.app.editor.feature.effect.wing.WingLayout
import app.bitmap.BitmapSlot
import app.clicks.ClickHandler
import filter.ui.FilterListener
import crop.CropCallback
import crop.CropTask
import databinding.ActivityBinding
import databinding.EditorBinding
import strings.StringDecoder
import app.geometry.RotationGestureDetector
import app.widget.ActionDispatcher
import app.editor.adapter.ProcessImageTask
import app.data.WorkStore
import app.files.AppFileManager
import app.editor.bridge.ActivityHolder
import imaging.BitmapFilters
import listener.ArtworkViewListener
import app.editor.ui.BackPressListener
import app.editor.ui.MirrorDialogFragment
import app.editor.callback.EditorMode
import app.editor.callback.EditorTaskFunction
import model.WorkType
import app.mosaic.MosaicDialogFragment
import app.maps.overlay.RouteOverlayRenderer
import app.collage.listeners.ScaleGestureHandler
import app.geometry.EffectSettings
import app.touch.TouchHandler
import app.misc.ObjectWrapper
import app.picker.PickerDialog
import app.filter.ui.ImagePreviewFragment
import app.artwork.render.ArtworkRenderer
import app.artwork.render.ArtworkView
import shape.HomeActionListener
import app.editor.dialog.PreviewDialogFragment
import app.artwork.EditorRef
import java.io.File
import java.io.FileReader
import java.sql.Date

/**
 * Both values are fixed at construction, so one instance does one kind of work, and AsyncTask lets
 * it execute only once. target must match the cast in every callback for its kind, or the first
 * cast throws ClassCastException.
 */
class ProcessTask(@JvmField val target: Any?, @JvmField val taskType: Int) :
    AsyncTask<Any?, Any?, Any?>() {
    /**
     * Runs on the UI thread before doInBackground. Each kind turns on its own busy indicator here,
     * except the five *_SAVE kinds, which only call the base method and show nothing.
     */
    override fun onPreExecute() {
        when (taskType) {
            RESET_FILTER -> {
                val colorItem = target as EditorTaskFunction
                colorItem.activity.showLoading(true)
            }
            BLUR -> {
                // The progress dialog is made indeterminate and non-cancelable, so the user cannot
                // close it while the blur runs; the BLUR branch of onPostExecute dismisses it if
                // it is still showing.
                super.onPreExecute()
                val blurEditorActivity = target as BlurEditorActivity
                blurEditorActivity.progressDialog.setMessage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                blurEditorActivity.progressDialog.isIndeterminate = true
                blurEditorActivity.progressDialog.setCancelable(false)
                blurEditorActivity.progressDialog.show()
            }
            CROP -> {
                val activity = target as CropTask
                activity.showLoading(true)
            }
            COLORED_DRAW -> {
                val f = target as FilterListener
                f.setProgressVisible(true)
            }
            MOSAIC_DRAW -> {
                val mosaicDialogFragment = target as MosaicDialogFragment
                mosaicDialogFragment.setBusy(true)
            }
            ART_SAVE -> {
                super.onPreExecute()
            }
            DRIP_SAVE -> {
                super.onPreExecute()
            }
            NEON_SAVE -> {
                super.onPreExecute()
            }
            LOAD_ARTWORK -> {
                ((target as ArtworkActivity).binding as ActivityBinding).loadingView.visibility = View.VISIBLE
            }
            BRARIVAN_SAVE -> {
                super.onPreExecute()
            }
            WING_SAVE -> {
                super.onPreExecute()
            }
            PICKER_EFFECT -> {
                val pickerDialog = target as PickerDialog
                pickerDialog.showLoading(true)
            }
            PICKER_PREVIEW -> {
                // The activity is wrapped in ObjectWrapper here, and the same wrapper is unwrapped
                // again in doInBackground and onPostExecute.
                val wrapper = target as ObjectWrapper
                (wrapper.value as PhotoEditorActivity).showLoading(true)
            }
            MIRROR_EFFECT -> {
                val mirrorDialog = target as MirrorDialogFragment
                mirrorDialog.setBusy(true)
            }
            MIRROR_PREVIEW -> {
                val backPressListener = target as BackPressListener
                // BackPressListener.editor is the editor activity; MIRROR_EFFECT later reaches
                // this same listener through the dialog's callback.
                backPressListener.editor.showLoading(true)
            }
            SHAPE_EFFECT -> {
                val shapeItem = target as PreviewDialogFragment
                shapeItem.setProgressVisible(true)
            }
            else -> {
                // Any taskType outside the named constants lands here, so the target must then be
                // a HomeActionListener.
                val homeActionListener = target as HomeActionListener
                homeActionListener.editorActivity.showLoading(true)
            }
        }
    }

    /**
     * Runs on the worker thread. args is read only by LOAD_ARTWORK, which expects a Bundle at
     * index 0, and by the three *_EFFECT kinds, which expect a Bitmap array. Whatever is returned
     * goes unchanged to onPostExecute.
     */
    override fun doInBackground(vararg args: Any?): Any? {
        when (taskType) {
            RESET_FILTER -> {
                val colorItem = target as EditorTaskFunction
                val activity = colorItem.activity
                // A one-element array serves as a mailbox: the photo view is handed this array
                // through BitmapSlot, and this thread polls slot 0 until something fills it.
                val filterBitmap = arrayOfNulls<Bitmap>(1)
                (activity.binding as EditorBinding).photoEditorView.requestBitmap(BitmapSlot(filterBitmap, 2))
                // Wait until the editor view has delivered its bitmap.
                while (true) {
                    // Polls every 100 ms and returns only once slot 0 holds a bitmap. An
                    // InterruptedException is swallowed and polling goes on.
                    val bitmap = filterBitmap[0]
                    if (bitmap != null) {
                        return bitmap
                    }
                    try {
                        Thread.sleep(100L)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            BLUR -> {
                val context = (target as BlurEditorActivity).applicationContext
                // The blurred result is stored in the static blurredBitmap as well as returned,
                // because the BLUR branch of onPostExecute reads the static field rather than its
                // argument. The radius is read from blurView at the moment the task runs.
                BlurEditorActivity.blurredBitmap = BlurEditorActivity.blurBitmap(
                    context, BlurEditorActivity.sourceBitmap, BlurEditorActivity.blurView.blurRadius
                )
                return BlurEditorActivity.blurredBitmap
            }
            CROP -> {
                val cropView = (target as CropTask).cropView
                // The crop runs on the worker thread. The returned bitmap goes back to the editor
                // in onPostExecute.
                return cropView.getCroppedImage()
            }
            // Composes in two passes. Pass one works in view space: the source is stretched to the
            // view's size and the strokes are drawn on top in view coordinates, so they line up
            // with what the user saw. Pass two works at the source's resolution: the original
            // bitmap is drawn first, and then the pass-one layer is stretched over it. For
            // example, with a 1080x1440 view and a 3000x4000 source, each stroke is scaled about
            // 2.78 times on both axes.
            COLORED_DRAW -> {
                val filterListener = target as FilterListener
                val coloredView = filterListener.canvasView
                val userBitmap = filterListener.sourceBitmap
                val backgroundBitmap = filterListener.originalBitmap
                val width = coloredView!!.width
                val height = coloredView.height
                val drawBitmap1 = Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888
                )
                val drawCanvas1 = Canvas(drawBitmap1)
                // A recycled source is not drawn, because Canvas throws when asked to draw a
                // recycled bitmap. In that case the layer holds only the strokes.
                if (!userBitmap!!.isRecycled) {
                    drawCanvas1.drawBitmap(
                        userBitmap, null, RectF(
                            0f, 0f, width.toFloat(), height.toFloat()
                        ), null
                    )
                }
                val strokes = coloredView.strokes
                for (stroke in strokes) {
                    drawCanvas1.drawPath(stroke.path, stroke.paint)
                }
                // The output has the source's pixel size, not the view's, so the edit keeps full
                // resolution.
                val bt = Bitmap.createBitmap(
                    userBitmap.width, userBitmap.height, Bitmap.Config.ARGB_8888
                )
                val canvasImage = Canvas(bt)
                // The background goes down first. It shows through only where the stroke layer
                // drawn next has transparent or partly transparent pixels.
                canvasImage.drawBitmap(
                    backgroundBitmap!!, null, RectF(
                        0f, 0f, userBitmap.width.toFloat(), userBitmap.height.toFloat()
                    ), null
                )
                canvasImage.drawBitmap(
                    drawBitmap1, null, RectF(
                        0f, 0f, userBitmap.width.toFloat(), userBitmap.height.toFloat()
                    ), null
                )
                return bt
            }
            MOSAIC_DRAW -> {
                val mosaicDialogFragment = target as MosaicDialogFragment
                // A missing or recycled source returns null. onPostExecute then skips updating the
                // editor and only closes the dialog.
                if (mosaicDialogFragment.sourceBitmap == null || mosaicDialogFragment.sourceBitmap!!
                        .isRecycled
                ) {
                    return null
                }
                val mosaicView = mosaicDialogFragment.mosaicView
                val src = mosaicDialogFragment.sourceBitmap
                val mosaicBitmap = mosaicDialogFragment.mosaicBitmap
                val viewWidth = mosaicView!!.width
                val viewHeight = mosaicView.height
                // Same two-pass scheme as COLORED_DRAW. Source and strokes are drawn at the view's
                // size, then stretched back to the source's size.
                val drawBitmap = Bitmap.createBitmap(
                    viewWidth, viewHeight, Bitmap.Config.ARGB_8888
                )
                val drawCanvas = Canvas(drawBitmap)
                drawCanvas.drawBitmap(
                    src!!, null, RectF(
                        0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()
                    ), null
                )
                val strokes = mosaicView.strokes
                for (stroke in strokes) {
                    drawCanvas.drawPath(stroke.path, stroke.paint)
                }
                val bt = Bitmap.createBitmap(
                    src.width, src.height, Bitmap.Config.ARGB_8888
                )
                val canvasImage = Canvas(bt)
                // Here the mosaic bitmap is the background under the stretched stroke layer.
                canvasImage.drawBitmap(
                    mosaicBitmap!!, null, RectF(
                        0f, 0f, src.width.toFloat(), src.height.toFloat()
                    ), null
                )
                canvasImage.drawBitmap(
                    drawBitmap, null, RectF(
                        0f, 0f, src.width.toFloat(), src.height.toFloat()
                    ), null
                )
                return bt
            }
            ART_SAVE -> {
                val layout = target as ArtLayout
                // Takes a snapshot by drawing the view into a new ARGB_8888 bitmap. The
                // drawing-cache flag is reset in finally, so it is cleared on both success and
                // failure.
                layout.dripLayout.isDrawingCacheEnabled = true
                val bt = try {
                    val view = layout.dripLayout
                    // If the view has not been laid out, its zero width or height makes
                    // createBitmap throw IllegalArgumentException. The catch turns that into a
                    // null result.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    bitmap
                } catch (e1: Exception) {
                    return null
                } finally {
                    layout.dripLayout.isDrawingCacheEnabled = false
                }
                return bt
            }
            DRIP_SAVE -> {
                val layout = target as DripLayout
                layout.dripView.isDrawingCacheEnabled = true
                val bt = try {
                    val view = layout.dripView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    bitmap
                } catch (e1: Exception) {
                    return null
                } finally {
                    layout.dripView.isDrawingCacheEnabled = false
                }
                return bt
            }
            NEON_SAVE -> {
                val layout = target as NeonLayout
                // The same snapshot as ART_SAVE, taken of neonView. The cache flag is set and
                // cleared directly here, with no try/finally around the drawing.
                layout.neonView.isDrawingCacheEnabled = true
                val view = layout.neonView
                val bt = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bt))
                layout.neonView.isDrawingCacheEnabled = false
                return bt
            }
            LOAD_ARTWORK -> {
                // The Bundle must be passed as the first execute argument. A missing id key reads
                // as -1, which selects the template path.
                val bundle: BaseBundle = args[0] as Bundle
                val workId = bundle.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
                val activity = target as ArtworkActivity
                // A non-negative id loads an existing work. Its entity comes from workDao, and its
                // artwork is read from the folder that AppFileManager maps to that entity.
                if (workId >= 0) {
                    val applicationContext = activity.applicationContext
                    val entity = WorkStore.workDao.getWork(workId)!!
                    val entityModel = app.util2.BitmapFilters.loadArtworkFromDir(
                        applicationContext,
                        AppFileManager.getEntityFile(entity).absolutePath
                    )
                    val entityPair = Pair(entity, entityModel)
                    activity.workEntity = entityPair.first
                    activity.artworkModel = entityPair.second
                } else {
                    // Template path: this creates a new work folder, reads the template's JSON
                    // description with Gson, and inserts a new TEMPLATE entity before copying any
                    // files.
                    val templatePath = bundle.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    val applicationContext = activity.applicationContext
                    var entityModel: Pair<WorkEntity, ArtworkRenderer>? = null
                    try {
                        val (outPutFileGallery, workPath) = AppFileManager.createWorkFolder()
                        val templateDir = WorkStore.templateDir(templatePath!!)
                        val descriptionFile = File(
                            templateDir,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        val templateItem = AppFileManager.gson.fromJson<TTemplateDescription>(
                            JsonReader(FileReader(descriptionFile)),
                            TTemplateDescription::class.java
                        )
                        val date = Date(System.currentTimeMillis())
                        // The id starts as null, and width and height start at 0. The id is set
                        // from the insert result below, and the size is set from the loaded
                        // artwork once this branch finishes.
                        val entity = WorkEntity(
                            null
                            , templateItem.name ?: "", WorkType.TEMPLATE, 0, 0
                            , workPath
                            , ""
                            , templateItem.id, templateItem.name ?: "", templateItem.description ?: "", 1,
                            date, date
                        )
                        // insertWork returns a Long, which is narrowed with toInt and stored back
                        // on the entity, so later code sees the stored id.
                        entity.id = WorkStore.workDao.insertWork(entity)
                            .toInt()
                        // The whole template directory is copied into the new work folder,
                        // overwriting existing files. The artwork is then loaded from the copy, so
                        // later edits touch only the work folder and never the template.
                        templateDir.copyRecursively(outPutFileGallery, true)
                        val model = app.util2.BitmapFilters.loadArtworkFromDir(
                            applicationContext,
                            outPutFileGallery.absolutePath
                        )
                        entityModel = Pair(entity, model)
                    } catch (e1: Throwable) {
                    }
                    activity.workEntity = entityModel!!.first
                    activity.artworkModel = entityModel.second
                    // The artwork's float size is cut to Int, so a width of 1080.7 becomes 1080.
                    activity.workEntity!!.width = activity.artworkModel.attrs.width.toInt()
                    activity.workEntity!!.height = activity.artworkModel.attrs.height.toInt()
                }
                // The result travels through workEntity and artworkModel on the activity, which
                // onPostExecute reads, so null is returned here.
                return null
            }
            BRARIVAN_SAVE -> {
                val activity = target as BrariVanEditorActivity
                // The same guarded snapshot as ART_SAVE, taken of brariVanView: any exception
                // gives null, and the cache flag is always cleared.
                activity.brariVanView.isDrawingCacheEnabled = true
                val bt = try {
                    val view = activity.brariVanView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    bitmap
                } catch (e1: Exception) {
                    return null
                } finally {
                    activity.brariVanView.isDrawingCacheEnabled = false
                }
                return bt
            }
            WING_SAVE -> {
                val layout = target as WingLayout
                // The same direct snapshot as NEON_SAVE, taken of wingView.
                layout.wingView.isDrawingCacheEnabled = true
                val view = layout.wingView
                val bt = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bt))
                layout.wingView.isDrawingCacheEnabled = false
                return bt
            }
            PICKER_EFFECT -> {
                // The caller must pass a Bitmap array. Slot 0 is cleared after the effect is
                // built, so the argument array stops holding the input bitmap.
                val ps = args as Array<Bitmap?>
                val bt = BitmapFilters.createEffect(ps[0])
                ps[0] = null
                return bt
            }
            PICKER_PREVIEW -> {
                val wrapper = target as ObjectWrapper
                val activity = wrapper.value as PhotoEditorActivity
                // Builds a preview from the editor's current bitmap with the fixed argument 5.0f,
                // which the MIRROR_PREVIEW and fallback branches also pass.
                return BitmapFilters.createPreview(
                    (activity.binding as EditorBinding).photoEditorView.currentBitmap,
                    5.0f
                )
            }
            MIRROR_EFFECT -> {
                // Same slot handling as PICKER_EFFECT: the input is read from index 0 and then
                // cleared.
                val ps = args as Array<Bitmap?>
                val bt = BitmapFilters.createEffect(ps[0])
                ps[0] = null
                return bt
            }
            MIRROR_PREVIEW -> {
                // Only the editor binding is needed here. The dialog that shows this preview is
                // created in onPostExecute.
                val backPressListener = target as BackPressListener
                val binding = backPressListener.editor.binding as EditorBinding
                return BitmapFilters.createPreview(binding.photoEditorView.currentBitmap, 5.0f)
            }
            SHAPE_EFFECT -> {
                // Same slot handling as PICKER_EFFECT, used by the dialog that the fallback
                // preview opens.
                val ps = args as Array<Bitmap?>
                val bt = BitmapFilters.createEffect(ps[0])
                ps[0] = null
                return bt
            }
            else -> {
                // Fallback preview, built from the editor's current bitmap the same way as
                // PICKER_PREVIEW.
                val homeActionListener = target as HomeActionListener
                return BitmapFilters.createPreview(
                    (homeActionListener.editorActivity.binding as EditorBinding).photoEditorView.currentBitmap,
                    5.0f
                )
            }
        }
    }

    /**
     * Runs on the UI thread with the value doInBackground returned. Branches that touch a possibly
     * closed activity check it first and return early if it is gone or finishing.
     */
    override fun onPostExecute(result: Any?) {
        when (taskType) {
            RESET_FILTER -> {
                val editor = result as Bitmap?
                val colorItem = target as EditorTaskFunction
                val activity = colorItem.activity
                // The bitmap is pushed into the editor only while the activity still exists and is
                // not finishing. Otherwise the loading state is left as it is.
                if (activity != null && !activity.isFinishing) {
                    (activity.binding as EditorBinding).photoEditorView.setImageSource(editor)
                    (activity.binding as EditorBinding).photoEditorView.setFilterEffect("")
                    activity.showLoading(false)
                }
            }
            BLUR -> {
                // The bitmap used below comes from the static BlurEditorActivity.blurredBitmap,
                // not from result.
                super.onPostExecute(result as Bitmap?)
                val activity = target as BlurEditorActivity
                // The first time through, the view is given the blur bitmap, copies its matrix
                // into matrixValues, and runs initImage. This branch itself never sets
                // imageLoaded.
                if (!activity.imageLoaded) {
                    BlurEditorActivity.blurView.blurBitmap = BlurEditorActivity.blurredBitmap
                    BlurEditorActivity.blurView.viewMatrix.getValues(BlurEditorActivity.blurView.matrixValues)
                    BlurEditorActivity.blurView.initImage()
                }
                BlurEditorActivity.blurView.blurBitmap = BlurEditorActivity.blurredBitmap
                BlurEditorActivity.blurView.applyChanges()
                // Scale is reset to 1 before updateScale, updateMode and redraw, so each new blur
                // is shown at the base zoom.
                BlurEditorActivity.blurView.scale = 1f
                BlurEditorActivity.blurView.updateScale()
                BlurEditorActivity.blurView.updateMode()
                BlurEditorActivity.blurView.redraw()
                if (activity.progressDialog!!.isShowing) {
                    activity.progressDialog!!.dismiss()
                }
            }
            CROP -> {
                val bitmap = result as Bitmap?
                val cropTask = target as CropTask
                cropTask.showLoading(false)
                // The editor is reached through the crop task's callbackHolder, whose target must
                // be a CropCallback. The editor mode returns to NONE and views are refreshed
                // before the crop dialog closes.
                val cropCallback = cropTask.callbackHolder.target as CropCallback
                (cropCallback.editorActivity.binding as EditorBinding).photoEditorView.setImageSource(bitmap)
                val activity = cropCallback.editorActivity
                activity.currentMode = EditorMode.NONE
                activity.refreshViews()
                cropTask.dismiss()
            }
            COLORED_DRAW -> {
                val filter = result as Bitmap?
                val holder = target as FilterListener
                holder.setProgressVisible(false)
                // Only a present, non-recycled bitmap replaces the editor image and resets the
                // mode. The dialog is dismissed in every case, including a null result from
                // doInBackground.
                if (filter != null && !filter.isRecycled) {
                    // The editor activity sits two steps away: the controller's target is a
                    // ProcessImageTask, and its panel holds the activity.
                    val processImageTask = holder.controller.target as ProcessImageTask
                    val editor = processImageTask.panel.activity.binding as EditorBinding
                    editor.photoEditorView.setImageSource(filter)
                    processImageTask.panel.activity.currentMode = EditorMode.NONE
                }
                holder.dismiss()
            }
            MOSAIC_DRAW -> {
                val filter = result as Bitmap?
                val holder = target as MosaicDialogFragment
                holder.setBusy(false)
                // Same rule as COLORED_DRAW, except the ProcessImageTask is reached through the
                // fragment's objectWrapper.
                if (filter != null && !filter.isRecycled) {
                    val processImageTask = holder.objectWrapper.value as ProcessImageTask
                    val editor = processImageTask.panel.activity.binding as EditorBinding
                    editor.photoEditorView.setImageSource(filter)
                    processImageTask.panel.activity.currentMode = EditorMode.NONE
                }
                holder.dismiss()
            }
            ART_SAVE -> {
                val finalBitmap = result as Bitmap?
                super.onPostExecute(finalBitmap)
                // A null snapshot leaves the static resultBitmap holding whatever it held before.
                // The activity still returns its result and finishes either way.
                if (finalBitmap != null) {
                    BitmapFilters.resultBitmap = finalBitmap
                }
                val activity = target as ArtLayout
                val editor = Intent(activity, PhotoEditorActivity::class.java)
                editor.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // -1 is Activity.RESULT_OK. The Intent is built for PhotoEditorActivity, but here
                // it only carries one extra back to the caller.
                activity.setResult(-1, editor)
                activity.finish()
            }
            DRIP_SAVE -> {
                val finalBitmap5 = result as Bitmap?
                super.onPostExecute(finalBitmap5)
                // Same hand-back as ART_SAVE, with DripLayout as the finishing activity.
                if (finalBitmap5 != null) {
                    BitmapFilters.resultBitmap = finalBitmap5
                }
                val activity = target as DripLayout
                val editor = Intent(activity, PhotoEditorActivity::class.java)
                editor.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.setResult(-1, editor)
                activity.finish()
            }
            NEON_SAVE -> {
                val finalBitmap3 = result as Bitmap?
                super.onPostExecute(finalBitmap3)
                // Same hand-back as ART_SAVE, with NeonLayout as the finishing activity.
                if (finalBitmap3 != null) {
                    BitmapFilters.resultBitmap = finalBitmap3
                }
                val activity = target as NeonLayout
                val editor = Intent(activity, PhotoEditorActivity::class.java)
                editor.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.setResult(-1, editor)
                activity.finish()
            }
            LOAD_ARTWORK -> {
                val activity = target as ArtworkActivity
                (activity.binding as ActivityBinding).loadingView.visibility = View.GONE
                val artworkModel = activity.artworkModel
                activity.artworkView = ArtworkView(activity)
                activity.artworkView.config = artworkModel
                // A new ArtworkView starts with no current or last item at -1 and scale factor 1.
                // The current index of -1 is also used for the sticker lookup below.
                activity.artworkView.currentItemIndex = -1
                activity.artworkView.lastItemIndex = -1
                activity.artworkView.lastTouchX = -1f
                activity.artworkView.lastTouchY = -1f
                activity.artworkView.mScaleFactor = 1f
                activity.artworkView.lastAngle = -1000f
                // Touch, drawing, rotation and scale helpers are attached before
                // createArtworkBitmap and before the view joins the layout.
                activity.artworkView.touchHandler = TouchHandler(activity.artworkView)
                activity.artworkView.drawHelper =
                    RouteOverlayRenderer(activity, activity.artworkView.config)
                val a1 = ActivityHolder(activity.artworkView, 17)
                activity.artworkView.gestureDetector = RotationGestureDetector(a1)
                activity.artworkView.scaleDetector =
                    ScaleGestureDetector(activity.artworkView.context, ScaleGestureHandler(activity.artworkView, 3))
                activity.artworkView.createArtworkBitmap()
                val params =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                (activity.binding as ActivityBinding).containerLayout.addView(activity.artworkView, params)
                activity.artworkView.listener = ArtworkViewListener(activity)
                (activity.binding as ActivityBinding).flipperPanel.flipper.bringToFront()
                activity.inAnimation = AnimationUtils.loadAnimation(activity, com.belralin.app.R.anim.artwork_panel_in)
                activity.fadeInAnimation = AnimationUtils.loadAnimation(activity, com.belralin.app.R.anim.artwork_fade_in)
                activity.fadeOutAnimation = AnimationUtils.loadAnimation(activity, com.belralin.app.R.anim.artwork_fade_out)
                activity.outAnimation = AnimationUtils.loadAnimation(activity, com.belralin.app.R.anim.artwork_panel_out)
                // A fragment already registered under this tag is reused; otherwise a new one is
                // created from the intent's extras and added to container 2131362149.
                val foundFragment = activity.supportFragmentManager.findFragmentByTag(
                    StringDecoder.decode(
                        byteArrayOf(), byteArrayOf()
                    )
                ) as ImagePreviewFragment?
                if (foundFragment != null) {
                    activity.imageFragment = foundFragment
                    // A reused fragment is shown the sticker bitmap for the current index only
                    // when the model returns one for it.
                    if (null != activity.artworkModel.getStickerBitmap(activity.artworkView.currentItemIndex)) {
                        activity.imageFragment.showBitmap(activity
                            .artworkModel.getStickerBitmap(activity.artworkView.currentItemIndex), EffectSettings())
                    }
                } else {
                    activity.imageFragment = ImagePreviewFragment()
                    activity.imageFragment.arguments = activity.intent.extras
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.add(2131362149, activity.imageFragment,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                    // throws after the activity's state has been saved.
                    transaction.commitAllowingStateLoss()
                }
                val transaction = activity.supportFragmentManager.beginTransaction()
                // A second transaction shows whichever fragment was chosen, reused or new.
                transaction.show(activity.imageFragment)
                transaction.commitAllowingStateLoss()
                // Each bringToFront moves a view to the top of its own parent, so among siblings
                // the view named last ends up on top.
                activity.imageFragment.presenter = EditorRef(activity)
                (activity.binding as ActivityBinding).toolsLayout.bringToFront()
                (activity.binding as ActivityBinding).flipperPanel.flipper.bringToFront()
                (activity.binding as ActivityBinding).topBar.bringToFront()
                (activity.binding as ActivityBinding).menuLayout.bringToFront()
                (activity.binding as ActivityBinding).bottomBar.bringToFront()
                (activity.binding as ActivityBinding).previousButton.bringToFront()
                (activity.binding as ActivityBinding).previousButton.visibility = View.INVISIBLE
                (activity.binding as ActivityBinding).nextButton.bringToFront()
                (activity.binding as ActivityBinding).nextButton.visibility = View.INVISIBLE
                (activity.binding as ActivityBinding).titleText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                (activity.binding as ActivityBinding).titleText.setText(activity.workEntity!!.name)
                // One ClickHandler instance, built around this task, serves both the edit button
                // and the title text.
                val editListener = ClickHandler(this, 11)
                (activity.binding as ActivityBinding).editButton.setOnClickListener(editListener)
                (activity.binding as ActivityBinding).titleText.setOnClickListener(editListener)
            }
            BRARIVAN_SAVE -> {
                val finalBitmap = result as Bitmap?
                super.onPostExecute(finalBitmap)
                // Same hand-back as ART_SAVE, with BrariVanEditorActivity as the finishing
                // activity.
                if (finalBitmap != null) {
                    BitmapFilters.resultBitmap = finalBitmap
                }
                val activity = target as BrariVanEditorActivity
                val editor = Intent(activity, PhotoEditorActivity::class.java)
                editor.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.setResult(-1, editor)
                activity.finish()
            }
            WING_SAVE -> {
                val finalBitmap2 = result as Bitmap?
                super.onPostExecute(finalBitmap2)
                // Same hand-back as ART_SAVE, with WingLayout as the finishing activity.
                if (finalBitmap2 != null) {
                    BitmapFilters.resultBitmap = finalBitmap2
                }
                val activity = target as WingLayout
                val editor = Intent(activity, PhotoEditorActivity::class.java)
                editor.putExtra(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                activity.setResult(-1, editor)
                activity.finish()
            }
            PICKER_EFFECT -> {
                val filter = result as Bitmap?
                val pickerDialog = target as PickerDialog
                // Dismissing a DialogFragment after its host has saved state throws
                // IllegalStateException, so this guard covers a missing or finishing activity and
                // a destroyed or saved fragment manager. When the guard fails, nothing in this
                // branch runs.
                if (pickerDialog.activity != null
                    && (!pickerDialog.activity!!.isFinishing
                            && !pickerDialog.activity!!.supportFragmentManager.isDestroyed
                            && !pickerDialog.activity!!.supportFragmentManager.isStateSaved)
                ) {
                    pickerDialog.showLoading(false)
                    // A null effect result is not applied, but the dialog still closes.
                    if (filter != null) {
                        pickerDialog.editorActivity.applyBitmap(filter)
                    }
                    pickerDialog.dismiss()
                }
            }
            PICKER_PREVIEW -> {
                val bitmap = result as Bitmap?
                val wrapper = target as ObjectWrapper
                val activity = wrapper.value as PhotoEditorActivity?
                if (activity == null || activity.isFinishing) {
                    return
                }
                if (!activity.supportFragmentManager.isDestroyed) {
                    activity.showLoading(false)
                    val currentBitmap =
                        (activity.binding as EditorBinding).photoEditorView.currentBitmap
                    // The dialog gets the full current bitmap as its original and the background
                    // preview as its result, and is shown only while the fragment manager is
                    // alive.
                    val dialog = PickerDialog()
                    dialog.originalBitmap = currentBitmap
                    dialog.resultBitmap = bitmap
                    dialog.editorActivity = activity
                    dialog.show(activity.supportFragmentManager, PickerDialog.TAG)
                }
            }
            MIRROR_EFFECT -> {
                val result1 = result as Bitmap?
                val mirrorDialog = target as MirrorDialogFragment
                mirrorDialog.setBusy(false)
                // The callback's target is the MIRROR_PREVIEW task that opened this dialog, and
                // that task's own target leads back to the editor.
                val processTask = mirrorDialog.callback.target as ProcessTask
                val backPressListener = processTask.target as BackPressListener
                // The result is applied even when it is null; this branch has no null check.
                backPressListener.editor.applyBitmap(result1)
                mirrorDialog.dismiss()
            }
            MIRROR_PREVIEW -> {
                val result0 = result as Bitmap?
                val backPressListener = target as BackPressListener
                if (backPressListener.editor == null || backPressListener.editor!!.isFinishing) {
                    return
                }
                val editor1 = backPressListener.editor
                editor1!!.showLoading(false)
                // This task becomes the dialog's callback, which is how MIRROR_EFFECT later finds
                // the BackPressListener and the editor.
                val erase = EditorRef(this)
                val currentBitmap0 =
                    (editor1.binding as EditorBinding).photoEditorView.currentBitmap
                val dialog = MirrorDialogFragment()
                dialog.sourceBitmap = currentBitmap0
                dialog.cachedBitmap = result0
                dialog.callback = erase
                dialog.show(editor1.supportFragmentManager, "")
            }
            SHAPE_EFFECT -> {
                val result3 = result as Bitmap?
                val shapeItem = target as PreviewDialogFragment
                shapeItem.setProgressVisible(false)
                // Same backward walk as MIRROR_EFFECT: the presenter's target is the fallback-kind
                // task that opened this dialog.
                val processTask = shapeItem.presenter.target as ProcessTask
                val homeActionListener = processTask.target as HomeActionListener
                homeActionListener.editorActivity.applyBitmap(result3)
                shapeItem.dismiss()
            }
            else -> {
                val result4 = result as Bitmap?
                val contextListener = target as HomeActionListener
                // Same early return as MIRROR_PREVIEW when the editor is missing or finishing.
                if (contextListener.editorActivity == null || contextListener.editorActivity!!.isFinishing) {
                    return
                }
                contextListener.editorActivity!!.showLoading(false)
                // The dispatcher wraps this task and becomes the dialog's presenter, which
                // SHAPE_EFFECT casts back to ProcessTask.
                val eraseCallback = ActionDispatcher(this, 21)
                val currentBitmap2 =
                    (contextListener.editorActivity!!.binding as EditorBinding).photoEditorView.currentBitmap
                val shapeItem = PreviewDialogFragment()
                shapeItem.sourceBitmap = currentBitmap2
                shapeItem.resultBitmap = result4
                shapeItem.presenter = eraseCallback
                shapeItem.show(contextListener.editorActivity!!.supportFragmentManager, PreviewDialogFragment.TAG)
            }
        }
    }

    /**
     * Both paths only pass the values on to the base implementation. For BLUR the values are first
     * cast to an Int array.
     */
    override fun onProgressUpdate(vararg values: Any?) {
        when (taskType) {
            BLUR -> {
                val progress = values as Array<Int>
                super.onProgressUpdate(*progress)
            }
            else -> super.onProgressUpdate(*values)
        }
    }

    companion object {
        // Task kinds, selecting the target type and the work done in each callback.
        private const val RESET_FILTER = 0
        private const val BLUR = 1
        private const val CROP = 2
        private const val COLORED_DRAW = 3
        private const val MOSAIC_DRAW = 4
        private const val ART_SAVE = 5
        private const val DRIP_SAVE = 6
        private const val NEON_SAVE = 7
        /**
         * The only kind that reads a Bundle from args and returns null on success.
         */
        private const val LOAD_ARTWORK = 8
        private const val BRARIVAN_SAVE = 9
        private const val WING_SAVE = 10
        private const val PICKER_EFFECT = 11
        private const val PICKER_PREVIEW = 12
        private const val MIRROR_EFFECT = 13
        private const val MIRROR_PREVIEW = 14
        /**
         * The last named kind. Any other value, such as the one for the preview that opens
         * PreviewDialogFragment, goes to the else branches.
         */
        private const val SHAPE_EFFECT = 15
    }
}
