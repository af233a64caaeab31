package app.stitch.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import app.artwork.EditorRef
import app.artwork.EventBus
import app.component.ComponentResultRegistry
import app.files.AppFileManager
import app.files.WorkDeletedEvent
import app.files.WorkFileConfig
import app.listener.ListenerHolder
import app.result.CallbackAndContract
import app.result.ResultRegistry
import app.storage.FileHelper
import app.ui.AdapterUpdateTask
import app.ui2.ToastFactory
import com.bumptech.glide.ResultData
import com.bumptech.glide.WorkDatabase
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.stitch.StitchWideImageSeekBar
import java.io.File
import java.io.Serializable

class TaskRunnable : Runnable {
    @JvmField
    val _type: Int

    @JvmField
    val target: Any?

    @JvmField
    val index: Int

    @JvmField
    val bitmap: Any?

    constructor(target: Any?, index: Int, bitmap: Any?, type: Int) {
        _type = type
        this.target = target
        this.index = index
        this.bitmap = bitmap
    }

    constructor(target: Any?, bitmap: Any?, index: Int, type: Int) {
        _type = type
        this.target = target
        this.bitmap = bitmap
        this.index = index
    }

    override fun run() {
        when (_type) {
            0 -> {
                val target = target as StitchPageAdapter
                val stitchImage = target.activity.items[index] as StitchImage
                val holder = bitmap as WideImageViewHolder
                stitchImage.length = holder.image.width
                stitchImage.hasRange = holder.image.height
                stitchImage.scale = (stitchImage.hasRange * 1.0f) / stitchImage.bitmap.height
                stitchImage.cropStart = 0
                stitchImage.cropEnd = stitchImage.length
                stitchImage.targetStart = 0
                stitchImage.targetEnd = stitchImage.length
                val seekBar: StitchWideImageSeekBar = holder.seekBar
                seekBar.setScopeWidth(stitchImage.length)
                val start = stitchImage.targetStart - stitchImage.cropStart
                seekBar.setRange(start, stitchImage.targetEnd - stitchImage.cropStart)
                target.updateSliderVisibility(seekBar, index)
            }

            1 -> {
                val activity = target as Activity?
                val str = bitmap as String?
                ToastFactory.make(activity, index, str).show()
            }

            2 -> {
                val result = bitmap as ResultData
                val registry: ResultRegistry = target as ComponentResultRegistry
                val key = registry.requestCodeKeys[index] as String?
                if (key != null) {
                    val requestTarget = registry.callbacks[key] as CallbackAndContract?
                    val request = requestTarget?.callback
                    val values = result.values
                    if (request == null) {
                        registry.parsedResults.remove(key)
                        registry.pendingResults.put(key, values)
                    } else {
                        if (registry.launchedKeys.remove(key)) request.onResult(values)
                    }
                }
            }

            3 -> {
                val exception = bitmap as IntentSender.SendIntentException?
                val registry = target as ComponentResultRegistry
                val createBundle = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        exception
                    )
                registry.dispatchResult(index, 0, createBundle)
            }

            4 -> {
                val holder = target as ListenerHolder
                holder.listener.deliver(index, bitmap as Serializable?)
            }

            else -> {
                val ref = target as EditorRef<*>
                val defaultHelper = AppFileManager.defaultHelper
                val entity = bitmap as WorkEntity
                when (entity.workType.ordinal) {
                    0 -> {
                        WorkDatabase.workDao.delete(entity)
                        val file = AppFileManager.getEntityTempFile(entity)
                        AppFileManager.fileHelper()
                        FileHelper.deletePath(file.absolutePath)
                        EventBus.getDefault().post(WorkDeletedEvent(entity))
                    }

                    1 -> {
                        WorkDatabase.workDao.delete(entity)
                        val file = AppFileManager.getEntityFile(entity)
                        AppFileManager.fileHelper()
                        FileHelper.deletePath(file.absolutePath)
                        EventBus.getDefault().post(WorkDeletedEvent(entity))
                    }

                    2 -> {
                        val flag = WorkFileConfig.flag
                        WorkDatabase.workDao.delete(entity)
                        AppFileManager.fileHelper()
                        File(entity.path).delete()
                        EventBus.getDefault().post(WorkDeletedEvent(entity))
                    }

                    3 -> {
                        WorkDatabase.workDao.delete(entity)
                        AppFileManager.fileHelper()
                        File(entity.path).delete()
                        EventBus.getDefault().post(WorkDeletedEvent(entity))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                val activity = ref.target as MyWorkActivity
                activity.showProgressDialog()
                activity.runOnUiThread(AdapterUpdateTask(index, 1, ref))
            }
        }
    }
}
