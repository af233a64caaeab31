package com.belralin.app.basic.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.OpenAdHelper

/** Exists only to present the app-open ad when the app returns to the foreground; OpenAdHelper finishes it on every path. */
class OpenAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No layout is set here. The ad is this activity's only content.
        OpenAdHelper.showResumeOpenAd(this)
    }
}
