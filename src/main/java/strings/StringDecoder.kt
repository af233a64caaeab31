package strings

import android.content.res.Resources
import callback.ResultCallback
import com.belralin.app.basic.AndroidApplication
import java.util.Locale

/**
 * Stands for the strings that the code hides from a reader. None is decoded here (DEVELOPERS.md):
 * every hidden string is the empty string, whatever bytes it is given.
 * Also sets the app's display language (updateLocale, applyLocale).
 */
object StringDecoder {
    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray): String = ""

    /**
     * Asks to switch the app to [locale] (null: the system's language). [callback] gets `true` when
     * the language can be shown (the system default, or one of the app's supported languages), else
     * `false`; [flags] are the request's options (0: none).
     */
    @JvmStatic
    fun updateLocale(locale: Locale?, flags: Int, callback: ResultCallback?) {
        val language = locale?.language.orEmpty()
        val available = language.isEmpty() || language == systemLocale().language ||
            cynetix.TaskRunner.supportedLanguages.contains(language)
        callback?.accept(available)
    }

    /** Shows the app in [locale] from now on; null goes back to the system's language. */
    @JvmStatic
    fun applyLocale(locale: Locale?) {
        val target = locale ?: systemLocale()
        Locale.setDefault(target)
        val resources = AndroidApplication.appContext.resources
        val configuration = resources.configuration
        configuration.setLocale(target)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0]
}
