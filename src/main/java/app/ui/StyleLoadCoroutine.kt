package app.ui

import app.image.ImageTaskApi
import com.belralin.app.basic.activity.StyleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringDecoder
import cynetix.TaskRunner
import viewmodel.StyleViewModel

/**
 * Loads the style groups and hands the result to the UI on the main thread.
 */
class StyleLoadCoroutine(
    val activity: StyleActivity,
    val viewModel: StyleViewModel
) {
    suspend fun run() {
        try {
            val response = ImageTaskApi.request(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TaskRunner.value()
            )
            if (response.code == 0) {
                val styleGroups = response.data
                val theme = styleGroups.theme
                if (theme.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        StyleTabsCoroutine(activity, theme, viewModel).run()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    StyleToastAndExitCoroutine(activity).run()
                }
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                StyleToastAndExitTask(activity).run()
            }
        }
    }
}
