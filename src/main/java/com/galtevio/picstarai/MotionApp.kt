package com.galtevio.picstarai

import android.app.Application
import android.graphics.Bitmap
import com.galtevio.picstarai.ads.AdManage
import com.galtevio.picstarai.utils.SPManager

/**
 * The application. It holds the app-wide context and the working image that the editor and every
 * tool screen read and replace, and sets up what the first screen needs.
 */
class MotionApp : Application() {

    companion object {
        lateinit var instance: MotionApp
            private set

        // The shared working image; a tool reads it on start and writes its result back.
        lateinit var mainBitmap: Bitmap
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // SplashActivity reads the preferences first, and starts the ad SDK that must be set up
        // before.
        SPManager.init(this)
        AdManage.getInstance().initAd(this)
    }
}
