/*
 * Watches a stream of Long ticks on the splash screen and leaves either through the startup open
 * ad or straight to the home screen. The subscription handle is stored on the activity so onNext
 * can dispose it once a path is taken. adShown stops onComplete from opening home a second time.
 */
package app.ui

import android.os.SystemClock
import com.google.android.ads.nativetemplates.OpenAdHelper
import com.belralin.app.basic.activity.SplashActivity
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import strings.StringDecoder

class SplashAdCallback(
    val activity: SplashActivity,
    val startTime: Long
) : Observer<Long> {
    var adShown = false

    override fun onSubscribe(job: Disposable) {
        activity.disposable = job
    }

    override fun onNext(delayMs: Long) {
        if (activity.isFinishing) return
        // Ticks in the first 1000 ms after startTime are ignored, so a tick at 600 ms elapsed does
        // nothing while one at 1200 ms runs the ad checks.
        if (SystemClock.elapsedRealtime() - startTime < 1000L) return

        if (OpenAdHelper.isAdAvailable()) {
            adShown = true
            OpenAdHelper.showStartupOpenAd(activity, SplashNextRunnable(activity, 2))
            // The !! relies on onSubscribe having stored the handle, which RxJava does before any
            // onNext.
            activity.disposable!!.dispose()
        } else if (OpenAdHelper.isAdError()) {
            adShown = true
            activity.openHome()
            activity.disposable!!.dispose()
        }
    }

    override fun onComplete() {
        if (activity.isFinishing) return
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Home opens here only if no tick chose a path, for example when the stream ends with
        // neither an available ad nor an ad error.
        if (!adShown) {
            activity.openHome()
        }
    }

    override fun onError(error: Throwable) {
        if (activity.isFinishing) return
        adShown = true
        activity.openHome()
    }

}
