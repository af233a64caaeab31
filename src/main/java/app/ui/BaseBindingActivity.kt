/*
 * Provides a base activity that builds its view binding from a factory passed by the subclass. It
 * fixes portrait orientation and draws edge to edge with light status-bar icons, then sets the
 * binding root as content. The binding is assigned in onCreate, so getBinding throws if used
 * before then. The progress HUD is shown and hidden through runnables posted to the UI thread, and
 * onDestroy dismisses and drops it. A companion helper checks one decoded permission name chosen
 * by SDK level.
 */
package app.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.basic.dispatch.CallbackDispatcher
import app.clicks.ProviderFactory
import app.files.ClickListener
import base.HostActivity
import com.kaopiz.kprogresshud.KProgressHUD
import com.belralin.app.basic.activity.GuideLanguageActivity
import layout.LayoutBinding
import strings.StringDecoder

abstract class BaseBindingActivity<B : LayoutBinding>(
    val bindingFactory: (LayoutInflater) -> B
) : HostActivity() {

    /**
     * Stays null until onCreate builds it from bindingFactory.
     */
    @JvmField
    var binding: B? = null
    var progressHud: KProgressHUD? = null

    /**
     * Not built until value is first read; the ProviderFactory instance supplies it.
     */
    val lazyHelper: Lazy<Any?> = lazy(ProviderFactory(8))

    var retryCount = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Force the orientation to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // Portrait is forced only above API 26; on API 26 and below the requested orientation
            // is left as it is.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Configure the status bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With decor fitting turned off, this stops the system from adding a contrast scrim
            // behind the navigation bar.
            getWindow().setNavigationBarContrastEnforced(false)
        }

        // false asks for light status-bar icons, suited to a dark background behind the
        // edge-to-edge content.
        WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).isAppearanceLightStatusBars = false

        // Initialize view binding.
        val newBinding = bindingFactory(getLayoutInflater())
        binding = newBinding
        // Content now extends under the system bars, so this listener on the root is where insets
        // get handled; it is set before the root is attached.
        ViewCompat.setOnApplyWindowInsetsListener(newBinding.root, CallbackDispatcher(this, 19))
        setContentView(newBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The HUD is read into a local and then cleared, so a later destroy path finds null and
        // does not dismiss it again.
        val hud = this.progressHud
        if (hud != null) {
            hud.dismiss()
            this.progressHud = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 52 && grantResults.isNotEmpty()) {
            grantResults[0]
            permissions[0]
        }
    }


    open fun isGuideLanguageScreen(): Boolean = this is GuideLanguageActivity

    /**
     * Throws NullPointerException if called before onCreate has set the binding.
     */
    fun getBinding(): B = binding!!


    fun showProgressDialog() {
        // runOnUiThread runs the task at once on the UI thread or posts it from any other thread,
        // so workers can call this.
        runOnUiThread(ClickListener(this, 2))
    }


    fun hideProgressDialog() {
        runOnUiThread(ClickListener(this, 3))
    }

    companion object {
        @JvmStatic
        fun hasRequiredPermission(context: Context): Boolean {
            return when {
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }

                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }

                else -> {
                    ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }
            }
        }
    }
}
