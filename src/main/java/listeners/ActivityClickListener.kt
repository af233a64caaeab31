package listeners

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.data.WorkStore
import app.ui.dialog.TextEntryCallback
import app.ui.dialog.TextInputDialog
import com.belralin.app.basic.activity.PurchaseActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.db.entity.WorkEntity
import cynetix.TaskRunner

/** Click listener whose action is chosen by [kind]; [target] is the screen it acts on. */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    companion object {
        /** Asks for a new name for [work] (the dialog refuses an empty one), shows it in [title] and stores it. */
        @JvmStatic
        fun renameWork(activity: Activity, work: WorkEntity, title: TextView) {
            // The dialog opens showing the work's current name.
            TextInputDialog(activity, work.name, TextEntryCallback { name ->
                work.name = name
                title.text = name
                // The name and title change first, and the database write runs off the UI thread,
                // so the screen never waits on it.
                TaskRunner.execute { WorkStore.workDao.update(work) }
            }).show()
        }
    }

    override fun onClick(v: View) {
        // Any other kind does nothing.
        when (kind) {
            // The purchase screen's plan row: select it, unselect the other price row.
            1 -> {
                val binding = (target as PurchaseActivity).getBinding()
                // Exactly one of the two price rows is selected at a time.
                binding.planLayout.isSelected = true
                binding.priceLayout.isSelected = false
            }
            // The collage screen's work name: rename the work.
            5 -> {
                val activity = target as CollageActivity
                renameWork(activity, activity.workEntity, activity.getBinding().workNameText)
            }
        }
    }
}
