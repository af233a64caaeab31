/*
 * Runs the language screen's confirm step: it shows a progress state, waits, saves and applies the
 * chosen language only when it differs from the stored one, then opens AppGuideActivity.
 */
package app.ui

import android.content.Intent
import android.text.TextUtils
import cynetix.TaskRunner
import app.photoselector.bridge.CallbackAdapter
import com.belralin.app.basic.activity.AppGuideActivity
import com.belralin.app.basic.activity.GuideLanguageActivity
import databinding.SplashBinding
import kotlinx.coroutines.delay
import strings.StringDecoder
import java.util.Locale

internal suspend fun runGuideLanguage(activity: GuideLanguageActivity) {
    (activity.binding as SplashBinding).textView.setVisibility(4)
    (activity.binding as SplashBinding).progressBar.setVisibility(0)
    // Suspends for 1500 ms without blocking the thread, so the progress bar stays on screen before
    // navigation.
    delay(1500)
    val currentLanguage = TaskRunner.getLanguage()
    val adapter = activity.languageAdapter!!
    val selectedLanguage = adapter.items[adapter.selected] as String
    if (currentLanguage != selectedLanguage) {
        TaskRunner.setLanguage(selectedLanguage)
        // An empty selection falls back to the device default locale instead of building a Locale
        // from an empty tag.
        StringDecoder.updateLocale(if (TextUtils.isEmpty(selectedLanguage)) Locale.getDefault() else Locale(selectedLanguage), 0, CallbackAdapter(6, selectedLanguage, activity))
    }

    activity.startActivity(Intent(activity, AppGuideActivity::class.java))
    // Finishing removes this screen from the back stack, so pressing Back in the guide does not
    // return here.
    activity.finish()
}
