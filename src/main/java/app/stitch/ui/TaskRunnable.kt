/*
 * Runs one of several deferred actions chosen by _type, using untyped arguments captured at
 * construction. Each branch casts target and bitmap to the types it needs and reads index as a
 * list position or a request code. A caller must therefore pair the type with matching argument
 * kinds, or run throws ClassCastException.
 */
package app.stitch.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import workspace.EditorRef
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import app.data.WorkStore
import app.files.AppFileManager
import app.files.WorkEntityRef
import app.ui.AdapterUpdateTask
import toast.ToastFactory
import org.greenrobot.eventbus.EventBus
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.stitch.StitchWideImageSeekBar
import java.io.File

class TaskRunnable : Runnable {
    /**
     * Selects the branch in run: 0 sets up layout, 1 shows a toast, 2 and 3 dispatch activity
     * results, and any other value deletes a work.
     */
    @JvmField
    val _type: Int

    @JvmField
    val target: Any?

    @JvmField
    val index: Int

    /**
     * Second argument, whose type depends on _type: a view holder, a message, a result, an
     * exception or a WorkEntity.
     */
    @JvmField
    val bitmap: Any?

    constructor(target: Any?, index: Int, bitmap: Any?, type: Int) {
        _type = type
        this.target = target
        this.index = index
        this.bitmap = bitmap
    }

    /**
     * Same as the other constructor, with index and bitmap swapped in the parameter list; both
     * store the same fields.
     */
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
                // Uses the measured size of the image view as the item's size. scale maps view
                // pixels to bitmap pixels, so a 540-wide view over a 1080-wide bitmap gives 0.5. A
                // view not yet laid out reports width 0, which gives scale 0.
                stitchImage.length = holder.image.width
                stitchImage.hasRange = holder.image.height
                stitchImage.scale = (stitchImage.length * 1.0f) / stitchImage.bitmap.width
                // Crop and target ranges are reset to the full width, so the seek bar range below
                // becomes 0 to length.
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
                val result = bitmap as ActivityResultContract.SynchronousResult<*>
                val registry = target as ActivityResultRegistry
                // index is the request code under which the registry finds the waiting callback.
                registry.dispatchResult(index, result.value)
            }

            3 -> {
                val exception = bitmap as IntentSender.SendIntentException?
                val registry = target as ActivityResultRegistry
                val createBundle = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        exception
                    )
                // Result code 0 equals Activity.RESULT_CANCELED, so the requester sees a cancelled
                // intent-sender request that carries the exception.
                registry.dispatchResult(index, 0, createBundle)
            }

            else -> {
                val ref = target as EditorRef
                val entity = bitmap as WorkEntity
                // Each known work type removes the database row, then its storage, then posts the
                // removal on EventBus. Ordinals above 3 throw.
                when (entity.workType.ordinal) {
                    0 -> {
                        WorkStore.workDao.delete(entity)
                        val file = AppFileManager.getEntityTempFile(entity)
                        // Types 0 and 1 own a directory tree and delete it recursively. Types 2
                        // and 3 own a single file at entity.path.
                        file.deleteRecursively()
                        EventBus.getDefault().post(WorkEntityRef(entity))
                    }

                    1 -> {
                        WorkStore.workDao.delete(entity)
                        val file = AppFileManager.getEntityFile(entity)
                        file.deleteRecursively()
                        EventBus.getDefault().post(WorkEntityRef(entity))
                    }

                    2 -> {
                        WorkStore.workDao.delete(entity)
                        File(entity.path).delete()
                        EventBus.getDefault().post(WorkEntityRef(entity))
                    }

                    3 -> {
                        WorkStore.workDao.delete(entity)
                        File(entity.path).delete()
                        EventBus.getDefault().post(WorkEntityRef(entity))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                val activity = ref.host as MyWorkActivity
                activity.showProgressDialog()
                // AdapterUpdateTask gets index and mode 1 here, while UpdateRunnable passes mode 0
                // after a rename.
                activity.runOnUiThread(AdapterUpdateTask(index, 1, ref))
            }
        }
    }
}
