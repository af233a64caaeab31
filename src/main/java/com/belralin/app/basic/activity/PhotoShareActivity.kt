package com.belralin.app.basic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.ui.NavClickListener
import base.HostActivity
import com.belralin.app.R
import com.bumptech.glide.Glide
import strings.StringDecoder
import java.io.File

/**
 * The result share screen: shows the saved image whose path the intent carries, with share (the file's
 * content URI through an ACTION_SEND chooser), back and home buttons (NavClickListener 0, 1, 2).
 */
class PhotoShareActivity : HostActivity() {
    companion object {
        @JvmField
        val TAG: String = PhotoShareActivity::class.java.simpleName

        /** Opens the share screen for the saved image at [path]. */
        @JvmStatic
        fun start(context: Context, path: String?) {
            val intent = Intent(context, PhotoShareActivity::class.java)
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), path)
            context.startActivity(intent)
        }
    }

    /** Path of the saved image that this screen shows and shares. */
    @JvmField
    var shareSource: String? = null

    lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_share)
        imageView = findViewById(R.id.share_image)!!
        findViewById<android.view.View>(R.id.share_button)!!.setOnClickListener(NavClickListener(this, 0))
        findViewById<android.view.View>(R.id.share_back)!!.setOnClickListener(NavClickListener(this, 1))
        findViewById<android.view.View>(R.id.share_home)!!.setOnClickListener(NavClickListener(this, 2))

        // The saved image's path comes as an extra under the callers' (hidden) key.
        shareSource = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val source = shareSource
        if (source != null) {
            Glide.with(this).load(File(source)).into(imageView)
        }
    }
}
