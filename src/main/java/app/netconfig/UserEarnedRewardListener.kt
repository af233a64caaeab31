/*
 * Bundles three callbacks in one class. The LiveData observer ignores every value, and the insets
 * listener copies the top of insets.getInsets(647) into the view's top padding and returns the
 * insets unchanged. The reward callback passes the RewardItem to RewardAdHelper.a.
 */
package app.netconfig

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.google.android.ads.nativetemplates.RewardAdHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import strings.StringDecoder

/**
 * Set of callbacks; [mode] selects which behaviour each callback uses.
 */
class UserEarnedRewardListener(val mode: Int) : Observer<Any?>, OnUserEarnedRewardListener,
    OnApplyWindowInsetsListener {

    companion object {
        @JvmStatic
        fun logMessage(message: String) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    override fun onChanged(value: Any?) {
        // Nothing to do for this callback.
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Modes 22, 23 and every other mode take identical paths.
        when (mode) {
            22 -> {
                val bars: Insets = insets.getInsets(647)
                // Only the top padding is replaced, not added to, so repeated inset passes don't
                // stack; left, right and bottom keep their current values.
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }

            23 -> {
                val bars: Insets = insets.getInsets(647)
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }

            else -> {
                val bars: Insets = insets.getInsets(647)
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        RewardAdHelper.a(rewardItem)
    }

}
