/*
 * Runs either a stitch item layout step or a work rename, depending on which constructor set
 * _type. The layout step fills a StitchImageItem from its measured image view and configures the
 * seek bar. The rename saves the new name and time through WorkStore, then posts a refresh to
 * MyWorkActivity on its UI thread.
 */
package app.stitch.ui

import workspace.EditorRef
import app.ui.AdapterUpdateTask
import app.data.WorkStore
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.stitch.StitchLongImageSeekBar
import java.sql.Date

class UpdateRunnable : Runnable {
    /**
     * Sets _type to 2, which run treats as the rename branch; key carries the new name.
     */
    constructor(ref: EditorRef?, entity: WorkEntity?, name: String?, index: Int) {
        this._type = 2
        this.target = ref
        this.bitmap = entity
        this.key = name
        this.index = index
    }

    constructor(adapter: StitchItemAdapter?, index: Int, holder: ImageItemViewHolder?, item: StitchImageItem?) {
        _type = 0
        target = adapter
        this.index = index
        bitmap = holder
        key = item

    }

    override fun run() {
        when (_type) {
            0 -> {
                val adapter = target as StitchItemAdapter
                val stitchImage = adapter.activity.items[index] as StitchImageItem
                val holder = bitmap as ImageItemViewHolder
                stitchImage.loaded = holder.imageView.width
                stitchImage.originalHeight = holder.imageView.height
                // scale maps displayed height to bitmap height, so an 800-high view over a
                // 1600-high bitmap gives 0.5. Crop and pending ranges start as the full span from
                // 0 to originalHeight.
                stitchImage.scale = (stitchImage.originalHeight * 1.0f) / stitchImage.bitmap.height
                stitchImage.cropTop = 0
                stitchImage.cropBottom = stitchImage.originalHeight
                stitchImage.pendingStart = 0
                stitchImage.pendingEnd = stitchImage.originalHeight
                // The seek bar reads the item passed in key, not the one just reset from
                // items[index]. When both are the same object, the seek bar spans 0 to
                // originalHeight.
                val item = key as StitchImageItem
                val cropBottom = item.cropBottom - item.cropTop
                val seekBar: StitchLongImageSeekBar = holder.seekBar
                seekBar.setScopeHeight(cropBottom)
                val start = item.pendingStart - item.cropTop
                seekBar.setLinePositions(start, item.pendingEnd - item.cropTop)
                adapter.updateSliderVisibility(seekBar, index)
            }
            else -> {
                val ref = target as EditorRef
                val workEntity = bitmap as WorkEntity
                val str = key as String
                workEntity.name = str
                // updateTime is stamped with the current wall-clock time before the row is
                // written.
                workEntity.updateTime = Date(System.currentTimeMillis())
                WorkStore.workDao.update(workEntity)

                val activity = ref.host as MyWorkActivity
                activity.runOnUiThread(AdapterUpdateTask(index, 0, ref))

            }
        }
    }

    /**
     * 0 selects the layout branch; every other value runs the rename branch.
     */
    @JvmField
    val _type: Int

    @JvmField
    val target: Any?

    @JvmField
    val index: Int

    @JvmField
    val bitmap: Any?

    @JvmField
    val key: Any?
}
