/*
 * Runs the theme fetch on the caller's dispatcher and switches to the main dispatcher only for the
 * UI step that follows. Code 0 with themes builds the tabs, code 0 with no themes hides the
 * progress dialog, and any other code shows StyleToastAndExitCoroutine. Anything thrown along the
 * way ends in StyleToastAndExitTask.
 */
package app.ui

import app.image.ImageTaskApi
import com.belralin.app.basic.activity.StyleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringDecoder
import java.util.Locale
import adapter.FragmentTabAdapter

/**
 * Loads the style groups and hands the result to the UI on the main thread.
 */
class StyleLoadCoroutine(
    val activity: StyleActivity,
    val viewModel: FragmentTabAdapter
) {
    /**
     * Not launched by this class; the caller picks the coroutine and dispatcher the network call
     * runs on.
     */
    suspend fun run() {
        try {
            // The request sends three decoded strings and the device's default language code.
            val response = ImageTaskApi.fetchThemes(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                Locale.getDefault().language
            )
            if (response.code == 0) {
                val styleGroups = response.data
                val theme = styleGroups.theme
                // An empty theme list only hides the progress dialog, with no tabs and no error
                // message.
                if (theme.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        activity.setupStyleTabs(theme, viewModel)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        activity.hideProgressDialog()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    StyleToastAndExitCoroutine(activity, null).invoke(this, null)
                }
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                StyleToastAndExitTask(activity, null).invoke(this, null)
            }
        }
    }
}
