package listeners

import android.view.View
import app.data.WorkStore
import app.ui.dialog.TextEntryCallback
import app.ui.dialog.TextInputDialog
import com.belralin.app.basic.activity.PurchaseActivity
import com.belralin.app.collagex.CollageActivity
import cynetix.TaskRunner

/** Click listener whose action is chosen by [kind]; [target] is the screen it acts on. */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The purchase screen's plan row: select it, unselect the other price row.
            1 -> {
                val binding = (target as PurchaseActivity).getBinding()
                binding.planLayout.isSelected = true
                binding.priceLayout.isSelected = false
            }
            // The collage screen's work name: rename the work.
            5 -> {
                val activity = target as CollageActivity
                TextInputDialog(activity, activity.workEntity.name, TextEntryCallback { name ->
                    activity.workEntity.name = name
                    activity.getBinding().workNameText.text = name
                    TaskRunner.execute { WorkStore.workDao.update(activity.workEntity) }
                }).show()
            }
        }
    }
}
