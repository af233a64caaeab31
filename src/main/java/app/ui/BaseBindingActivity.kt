package app.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.clicks.ProviderFactory
import app.files.ClickListener
import base.HostActivity
import com.kaopiz.kprogresshud.KProgressHUD
import com.belralin.app.basic.activity.GuideLanguageActivity
import compat.DrawableLoader
import layout.LayoutBinding
import lazyinit.LazyFactory
import lazyinit.LazyRef
import listeners.SharedListener
import strings.StringDecoder

abstract class BaseBindingActivity(
    val bindingFactory: (LayoutInflater) -> LayoutBinding
) : HostActivity() {

    lateinit var binding: LayoutBinding
    var progressHud: KProgressHUD? = null

    val lazyHelper: LazyRef = LazyFactory.create(ProviderFactory(8))

    var retryCount = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Force the orientation to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Configure the status bar.
        enableEdgeToEdge()

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            com.google.android.material.snackbar.a_2.j(getWindow())
        }

        WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).isAppearanceLightStatusBars = false

        // Initialize view binding.
        val newBinding = bindingFactory(getLayoutInflater())
        binding = newBinding
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SharedListener(this, 19))
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        val hud = this.progressHud
        if (hud != null) {
            hud.b()
            this.progressHud = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 52) {
            grantResults[0]
            permissions[0]
        }
    }


    open val isGuideLanguageScreen: Boolean
        get() = this is GuideLanguageActivity


    fun showProgressDialog() {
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
                    DrawableLoader.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }

                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    DrawableLoader.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }

                else -> {
                    DrawableLoader.checkSelfPermission(
                        context,
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ) == 0
                }
            }
        }
    }
}
