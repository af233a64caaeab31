/*
 * Sets up a settings screen. onCreate registers an intent-sender result launcher handled by a
 * CallbackDispatcher and installs the toolbar as the action bar with an up arrow. It then attaches
 * SettingsClickListener instances with indices 0 to 6 to seven views and fills in the version and
 * current-language texts. Choosing the home item goes back.
 */
package com.belralin.app.basic.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import strings.StringDecoder
import com.belralin.app.R
import databinding.FrameBinding
import app.basic.dispatch.CallbackDispatcher
import cynetix.TaskRunner
import app.ui.BaseBindingActivity
import app.ui.InstallStateHandler
import app.ui.SettingsClickListener
import app.ui.ToolbarLayoutFactory
import java.util.Locale

class SettingsActivity : BaseBindingActivity<FrameBinding>(ToolbarLayoutFactory) {
    companion object {
        const val INITIAL_STATE = 0
    }

    @JvmField
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    @JvmField
    val updateManager = InstallStateHandler(this, 1)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), CallbackDispatcher(this, 23))

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        if (supportActionBar != null) {
            val w = supportActionBar
            w!!.setDisplayHomeAsUpEnabled(true)
        }

        // One listener class serves every row; the index passed with this selects the action.
        findViewById<View>(R.id.recover_tv)!!.setOnClickListener(SettingsClickListener(this, 0))
        findViewById<View>(R.id.language)!!.setOnClickListener(SettingsClickListener(this, 1))
        findViewById<View>(R.id.privacy_policy_tv)!!.setOnClickListener(SettingsClickListener(this, 2))
        findViewById<View>(R.id.feedback_tv)!!.setOnClickListener(SettingsClickListener(this, 3))
        findViewById<View>(R.id.content_preferences)!!.setOnClickListener(SettingsClickListener(this, 4))

        (findViewById<View>(R.id.version_number) as TextView).setText(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        findViewById<View>(R.id.help_us)!!.setOnClickListener(SettingsClickListener(this, 5))

        val os = (findViewById<View>(R.id.tv_language) as TextView)

        // A null or empty language falls back to a string resource; otherwise the language is
        // named in itself, e.g. "de" gives "Deutsch".
        val language = TaskRunner.getLanguage()
        val tv: String
        if (TextUtils.isEmpty(language)) {
            tv = getString(2131886165)
        } else {
            val locale = Locale(language)
            tv = locale.getDisplayLanguage(locale)
        }
        os.setText(tv)

        findViewById<View>(R.id.version_number)!!.setOnClickListener(SettingsClickListener(this, 6))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val i = item.getItemId()
        // android.R.id.home is the up arrow enabled above; after going back, the base result is
        // still returned.
        if (i == android.R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
