/*
 * Runs after a photo is added and, whichever kind it was built with, ends the selector with the
 * chosen items when the configured maxCount is 1 or less, and otherwise refreshes the selection so
 * more items can be picked.
 */
package app.photoselector.bridge

import com.belralin.app.photoselector.PhotoSelectorActivity

// Picks the activity's follow-up action depending on the configured selection limit.
class SelectionCountRunnable(
    val activity: PhotoSelectorActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        if (kind != 0) {
            if (activity.selectionConfig!!.maxCount <= 1) {
                activity.finishWithSelection()
            } else {
                activity.refreshSelection()
            }
        } else {
            if (activity.selectionConfig?.maxCount!! <= 1) {
                activity.finishWithSelection()
            } else {
                activity.refreshSelection()
            }
        }
    }

}
