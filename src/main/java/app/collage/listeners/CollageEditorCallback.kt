package app.collage.listeners

import android.graphics.BitmapFactory
import app.photoselector.bridge.PhotoSelection
import com.belralin.app.collagex.CollageActivity
import java.util.function.Consumer

/**
 * Takes a new photo for the selected cell of the collage: [kind] 0 the photo picked in the selector
 * (it replaces the cell's photo), 1 the cell's photo back from the photo editor (the edited file at
 * the path it was opened with; null when the editor was left without saving).
 */
class CollageEditorCallback(val activity: CollageActivity, val kind: Int) : Consumer<Any?> {

    override fun accept(result: Any?) {
        val collageView = activity.collageView
        val index = collageView.selectedIndex
        // With no cell selected, the result is dropped.
        if (index < 0) return
        val path = when (kind) {
            0 -> (result as PhotoSelection?)?.paths?.firstOrNull() as String?
            else -> result as String?
        } ?: return
        // A file that cannot be decoded also leaves the cell as it was.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        // Only a selector pick records a new path. An edited photo keeps the path it was opened
        // with.
        if (kind == 0) collageView.work.states.paths[index] = path
        collageView.work.states.setShapeBitmap(index, bitmap)
        // Fitting happens after the new bitmap is set, so it measures that bitmap.
        collageView.shapes[index].fitToBounds()
        collageView.postInvalidate()
    }
}
