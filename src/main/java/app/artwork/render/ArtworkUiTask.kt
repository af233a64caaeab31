/*
 * Runs one follow-up step of the artwork editor, chosen by the action code. Actions 0 to 2 hide
 * the loading view, and 1 and 2 then show an interstitial with an ArtworkAction to follow; 3 and 5
 * only redraw. Action 4 saves the rendered bitmap and chains to action 1, and 6 restores the
 * selected item from the work's template and rebuilds its layer before chaining to action 0.
 * Action 7 scrolls the toolbar, and any other code rebuilds the work entity's data and hands the
 * result to TaskRunnable code 21, with UI updates sent back through runOnUiThread.
 */
package app.artwork.render

import android.view.View
import analytics.EventLogger
import databinding.ActivityBinding
import app.data.WorkStore
import app.dispatch.TaskRunnable
import org.greenrobot.eventbus.EventBus
import app.files.AppFileManager
import app.files.WorkEntityBox
import app.io.FileCopier
import app.util2.BitmapFilters
import com.google.android.ads.nativetemplates.InterstitialManager
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.db.entity.WorkEntity
import java.io.File
import java.sql.Date

    class ArtworkUiTask(
        val activity: ArtworkActivity,
        val action: Int
    ) : Runnable {
        override fun run() {
            val host = activity
            when (action) {
                0 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    (host.binding as ActivityBinding).loadingView.setVisibility(View.GONE)
                    host.artworkView.postInvalidate()
                }
                1 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    (host.binding as ActivityBinding).loadingView.setVisibility(View.GONE)
                    // Action 1 passes ArtworkAction code 2 to showThen; action 2 below passes code
                    // 1.
                    InterstitialManager.get().showThen(host, arrayOf<String>(), ArtworkAction(host, 2))
                }
                2 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    (host.binding as ActivityBinding).loadingView.setVisibility(View.GONE)
                    val s = host.getString(2131886357)
                    // The toast is skipped if the activity is already finishing; the interstitial
                    // call still runs.
                    if (!host.isFinishing) {
                        host.runOnUiThread { EventLogger.showToast(host, s, 0) }
                    }
                    InterstitialManager.get().showThen(host, arrayOf<String>(), ArtworkAction(host, 1))
                }
                3 -> {
                    host.artworkView.postInvalidate()
                }
                4 -> {
                    val view = host.artworkView
                    // pendingText holds the target path on entry and, after a successful save, is
                    // replaced with the saved file's absolute path for the next step.
                    val currentPath = host.pendingText
                    var path: String? = null
                    // Any failure, including a null artworkBitmap, leaves path null and leads to
                    // the failure branch below.
                    try {
                        val context = view.context
                        val savedFile = BitmapFilters.saveBitmapAsJpeg(view.artworkBitmap!!, currentPath)
                        if (savedFile != null) {
                            path = savedFile.absolutePath
                        }
                    } catch (ignored: Throwable) {
                    }
                    if (path != null) {
                        host.pendingText = path
                        // Success continues with action 1 on the UI thread; failure hides the
                        // loading view and shows the save-failed toast instead.
                        host.runOnUiThread(ArtworkUiTask(host, 1))
                    } else {
                        host.runOnUiThread {
                            (host.binding as ActivityBinding).loadingView.setVisibility(View.GONE)
                            EventLogger.showToast(host, host.getString(com.belralin.app.R.string.editor_save_failed), 0)
                        }
                    }
                }
                5 -> {
                    host.artworkView.postInvalidate()
                }
                6 -> {
                    val view = host.artworkView
                    // With no selected item or a negative index nothing is restored and action 0
                    // is not posted.
                    if (view.currentItem == null || host.artworkView.currentItemIndex < 0) return
                    val currentView = host.artworkView
                    val applicationContext = host.applicationContext
                    val workEntity = host.workEntity!!
                    val itemIdToRemove = host.artworkView.currentItem!!.attrs.itemId
                    var match = false
                    var itemIdx = 0
                    // itemIdx is the selected item's position among the layers; it is later used
                    // as its position in config.attrs.items, so the two lists must stay aligned by
                    // index.
                    for (layer in currentView.config.layers) {
                        if (layer.attrs.itemId == itemIdToRemove) {
                            match = true
                            break
                        }
                        ++itemIdx
                    }
                    if (match) {
                        val model = currentView.config
                        // Reverts the selected item to its version in the template
                        run loading@{
                            val templateDir: File
                            val entityDir: File?
                            val renderer: ArtworkRenderer?
                            try {
                                templateDir = WorkStore.templateDir(workEntity.templateId)
                                entityDir = AppFileManager.getEntityFile(workEntity)
                                renderer = BitmapFilters.loadArtworkFromDir(applicationContext, templateDir.absolutePath)
                            } catch (ignored: Throwable) {
                                // Returning from the labeled block only skips the template
                                // restore; the layer rebuild below still runs.
                                return@loading
                            }
                            val artworkAttrs = renderer!!.attrs
                            try {
                                var itemIndex = 0
                                var found = false
                                for (item in artworkAttrs.items) {
                                    // A template item matches when either its text or its sticker
                                    // carries the selected itemId; with no match itemIndex becomes
                                    // -1 and the model is left unchanged.
                                    if ((item.text != null && item.text!!.itemAttrs.itemId == itemIdToRemove) ||
                                        (item.sticker != null && item.sticker!!.itemAttrs.itemId == itemIdToRemove)) {
                                        found = true
                                        break
                                    }
                                    ++itemIndex
                                }

                                if (!found) itemIndex = -1

                                if (itemIndex >= 0) {
                                    val templateItem = artworkAttrs.items[itemIndex]
                                    if (templateItem.sticker != null) {
                                        val templateStickerFile = File(templateDir, templateItem.sticker!!.sticker.path)
                                        val destFile = File(entityDir, templateItem.sticker!!.sticker.path)
                                        // Whatever is at the destination, a directory or a file,
                                        // is removed first, so the template's sticker file
                                        // replaces it; if the template has no such file, the
                                        // destination is only deleted.
                                        destFile.apply {
                                            if (isDirectory) deleteRecursively()
                                            else if (exists() && isFile) delete()
                                        }
                                        if (templateStickerFile.exists()) FileCopier.copy(templateStickerFile, destFile)
                                    }
                                    // The template item replaces the item at the layer's position,
                                    // and a WorkEntityBox event announces the change.
                                    model.attrs.items[itemIdx] = templateItem
                                    EventBus.getDefault().post(WorkEntityBox(workEntity))
                                }
                            } catch (ignored: Throwable) {
                            }
                        }

                        val layerModel = currentView.config
                        val list = layerModel.layers
                        // The position is found again by itemId; in this branch it equals itemIdx,
                        // since the layers list has not changed since that search.
                        var indexInLayers = -1
                        run {
                            var idx = 0
                            for (layer in list) {
                                if (layer.attrs.itemId == itemIdToRemove) {
                                    indexInLayers = idx
                                    break
                                }
                                ++idx
                            }
                        }
                        if (indexInLayers >= 0) {
                            // The old layer is removed and a new one is built from the attrs item
                            // at the same index, so a restored template item takes effect; an item
                            // with neither text nor sticker leaves the layer removed.
                            val oldLayer = list.removeAt(indexInLayers)
                            oldLayer.updateLayout()
                            val restoredItem = layerModel.attrs.items[indexInLayers]
                            if (restoredItem.text != null)
                                list.add(indexInLayers, TextArtworkItem(applicationContext, restoredItem.text!!))
                            else if (restoredItem.sticker != null)
                                list.add(indexInLayers, StickerItem(applicationContext, layerModel, restoredItem.sticker!!))
                        }
                    }
                    // Action 0 is posted whether or not the restore succeeded, hiding the loading
                    // view and redrawing.
                    host.runOnUiThread(ArtworkUiTask(host, 0))
                }
                7 -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    val scrollView = (host.binding as ActivityBinding).defaultToolbar.scrollView
                    // Scrolling to the first child's measured width moves to or beyond the right
                    // end of the toolbar content.
                    scrollView.scrollTo(scrollView.getChildAt(0).measuredWidth, 0)
                }
                else -> {
                    val initialMode = ArtworkActivity.INITIAL_MODE
                    val applicationContext = host.applicationContext
                    val workEntity = host.workEntity!!
                    var result: Pair<WorkEntity, ArtworkRenderer>? = null
                    try {
                        // The timestamp is taken before prepareArtwork runs.
                        val currentTime = Date(System.currentTimeMillis())
                        val artworkRenderer = BitmapFilters.prepareArtwork(applicationContext, workEntity)
                        // A null renderer or any exception leaves result null, and TaskRunnable
                        // code 21 then receives null; on success the entity gets the new time and
                        // truncated size, is saved and is announced with a WorkEntityBox event.
                        if (artworkRenderer != null) {
                            val artworkAttrs = artworkRenderer.attrs
                            workEntity.updateTime = currentTime
                            workEntity.width = artworkAttrs.width.toInt()
                            workEntity.height = artworkAttrs.height.toInt()
                            WorkStore.workDao.update(workEntity)
                            EventBus.getDefault().post(WorkEntityBox(workEntity))
                            result = Pair(workEntity, artworkRenderer)
                        }
                    } catch (ignored: Throwable) {
                    }
                    host.runOnUiThread(TaskRunnable(21, host, result))
                }
            }
        }
    }
