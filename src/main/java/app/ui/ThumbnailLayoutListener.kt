/*
 * Waits for a layout change on the view it is registered on, then unregisters itself from that
 * view. It then reads btnCloseTips from the activity's HomeLayoutBinding and passes it to
 * Glide.with, which scopes a Glide request manager to that view.
 */
package app.ui

import android.view.View
import binding.HomeLayoutBinding
import com.bumptech.glide.Glide
import com.belralin.app.basic.activity.HomeActivity

class ThumbnailLayoutListener(private val activity: HomeActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Runs only once, after the first layout pass.
        v!!.removeOnLayoutChangeListener(this)
        val imageView = (activity.getBinding() as HomeLayoutBinding).btnCloseTips
        Glide.with(imageView)
    }
}
