/*
 * Routes a result passed to this Consumer into one of three actions, chosen by index, which is
 * fixed at construction. Indexes 0 and 1 hand work for a StitchLongImageActivity to TaskRunner.
 * Any other index opens FaceCropActivity from a FaceSwapActivity.
 */
package app.stitch.ui

import android.content.Intent
import android.text.TextUtils
import app.dispatch.TaskRunnable
import cynetix.TaskRunner
import app.photoselector.bridge.PhotoSelection
import app.ui.BaseBindingActivity
import strings.StringDecoder
import com.belralin.app.basic.activity.FaceCropActivity
import com.belralin.app.basic.activity.FaceSwapActivity
import com.belralin.app.basic.model.Style
import com.belralin.app.stitch.StitchLongImageActivity
import java.util.function.Consumer

/**
 * activity must have the concrete type that the chosen branch casts to. A null activity, or one of
 * another type, makes that cast throw.
 */
class ResultConsumer(
    @JvmField val activity: BaseBindingActivity<*>?,
    @JvmField val index: Int
) : Consumer<Any?> {

    override fun accept(obj: Any?) {
        when (index) {
            0 -> {
                val path = obj as String?
                val mTaskRef = StitchLongImageActivity.TAG
                val stitchActivity = activity as StitchLongImageActivity

                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

                // Null and empty paths are both skipped, so nothing is handed to TaskRunner for a
                // blank result.
                if (!TextUtils.isEmpty(path)) {
                    TaskRunner.execute(TaskRunnable(7, stitchActivity, path))
                }

                return
            }
            1 -> {
                val selection = obj as PhotoSelection?
                val mTaskRef = StitchLongImageActivity.TAG
                val stitchActivity = activity as StitchLongImageActivity
                if (selection != null) {
                    // Only a selection with exactly one path is acted on. Empty or multi-photo
                    // selections are ignored, and so is a null one.
                    if (selection.paths.size == 1) {
                        TaskRunner.execute(TaskRunnable(6, stitchActivity, selection))
                    }
                }
                return
            }
            else -> {
                // Unlike branch 1, this cast is non-null, so a null result throws instead of being
                // skipped.
                val selection2 = obj as PhotoSelection
                val mode = FaceSwapActivity.mode
                if (selection2.paths.size == 1) {
                    val faceSwapActivity = activity as FaceSwapActivity
                    val launcher = faceSwapActivity.cropLauncher
                    // The crop screen receives the single selected path and the thumbnail of the
                    // current style under two extra keys. When no style is selected, the thumbnail
                    // extra is put as null rather than left out.
                    val intent = Intent(faceSwapActivity, FaceCropActivity::class.java)
                    intent.putExtra(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        selection2.paths[0] as String?
                    )
                    val extraKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val style: Style? = faceSwapActivity.selectedStyle
                    intent.putExtra(extraKey, style?.thumbnail)
                    launcher.launch(intent)
                }
                return
            }
        }
    }

}
