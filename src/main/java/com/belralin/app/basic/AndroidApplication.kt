package com.belralin.app.basic

import android.app.Application
import android.content.Context
import com.belralin.app.basic.activity.OpenAdActivity
import com.belralin.app.basic.activity.SplashActivity
import com.belralin.app.basic.utils.KMV
import com.google.android.ads.nativetemplates.OpenAdHelper
import strings.StringDecoder

/** The app's Application: the first thing that starts; opens the key-value store for the screens and starts the app-open ad. */
class AndroidApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first so later code can read instance and appContext. Both are lateinit, so reading
        // them before this onCreate throws.
        instance = this
        appContext = applicationContext
        KMV.initialize(this)
        OpenAdHelper.init(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), OpenAdActivity::class.java, SplashActivity::class.java)
    }

    companion object {
        @JvmStatic
        lateinit var instance: AndroidApplication

        @JvmStatic
        lateinit var appContext: Context
    }
}
