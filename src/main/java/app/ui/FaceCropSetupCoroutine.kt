/*
 * Returns the crop screen from its saving state to its editing state: clears the flag, stops and
 * hides the progress visuals, shows the content again and resets the status text. Then, only if
 * the activity and its fragment manager can still take a transaction, it shows a message dialog
 * with the failure text. In every case it finishes by installing a new toolbar navigation
 * listener.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import strings.StringDecoder
import app.ui.dialog.MessageDialog
import com.belralin.app.basic.activity.FaceCropActivity

// Restores the crop screen after a failed save and reports the failure in a dialog
internal suspend fun setupFaceCrop(activity: FaceCropActivity, resultStatus: String?) {
    // Cleared first so that the rest of the activity sees saving as over, matching the set in
    // saveCroppedBitmap.
    activity.isSaving = false
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Animations are cleared before the views are hidden so that they stop running on invisible
    // views.
    activity.getBinding().scanLine.clearAnimation()
    activity.getBinding().loadingImage.clearAnimation()
    activity.getBinding().contentLayout.visibility = View.VISIBLE
    activity.getBinding().hintText.visibility = View.VISIBLE
    // INVISIBLE rather than GONE keeps these views' space in the layout, so the content does not
    // shift.
    activity.getBinding().progressLayout.visibility = View.INVISIBLE
    activity.getBinding().scanLine.visibility = View.INVISIBLE
    activity.getBinding().progressImage.visibility = View.INVISIBLE
    activity.getBinding().statusText.text = activity.getString(2131886340)
    // Showing a dialog after state is saved would throw IllegalStateException. When any check
    // fails, the dialog is skipped but the screen is still restored.
    if (!activity.isFinishing && !activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
        val dialog = MessageDialog()
        val title = activity.getString(2131886201)
        dialog.title = title
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the stock
        // message.
        val message = if (!TextUtils.isEmpty(resultStatus)) {
            resultStatus.toString()
        } else {
            activity.getString(2131886202)
        }
        dialog.message = message
        dialog.buttonText = activity.getString(2131886168)
        dialog.callback = { }
        dialog.show(
            activity.supportFragmentManager,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
    }
    // This runs outside the dialog check, so the listener is replaced even when no dialog was
    // shown.
    activity.getBinding().toolbar.setNavigationOnClickListener(FaceCropClickListener(activity, 2))
}
