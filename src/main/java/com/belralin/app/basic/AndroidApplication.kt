package com.belralin.app.basic

import android.app.Application
import android.content.Context
import com.belralin.app.basic.utils.KMV

/** The app's Application: the first thing that starts; opens the key-value store for the screens. */
class AndroidApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        KMV.initialize(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: AndroidApplication

        @JvmStatic
        lateinit var appContext: Context
    }
}
