package com.belralin.app.basic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.CollageBinding2
import app.ui.BaseBindingActivity
import app.ui.NavClickListener
import com.bumptech.glide.Glide
import strings.StringDecoder
import java.io.File

/**
 * The result share screen: shows the saved image whose path the intent carries, with share (the file's
 * content URI through an ACTION_SEND chooser), back and home buttons (NavClickListener 0, 1, 2).
 */
class PhotoShareActivity : BaseBindingActivity<CollageBinding2>(CollageBinding2::inflate) {
    companion object {
        @JvmField
        val TAG: String = PhotoShareActivity::class.java.simpleName

        /** Opens the share screen for the saved image at [path]. */
        @JvmStatic
        fun start(context: Context, path: String?) {
            val intent = Intent(context, PhotoShareActivity::class.java)
            // Uses the same key onCreate reads the path back from. A null path opens the screen
            // with no image.
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), path)
            context.startActivity(intent)
        }
    }

    /** Path of the saved image that this screen shows and shares. */
    @JvmField
    var shareSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().shareButton.setOnClickListener(NavClickListener(this, 0))
        getBinding().backButton.setOnClickListener(NavClickListener(this, 1))
        getBinding().homeButton.setOnClickListener(NavClickListener(this, 2))

        // The saved image's path comes as an extra under the callers' (hidden) key.
        shareSource = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val source = shareSource
        // Without a path no image is loaded, but the three buttons still get their listeners.
        if (source != null) {
            // Glide decodes the file off the main thread and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(File(source)).into(getBinding().afterView)
        }
    }
}
