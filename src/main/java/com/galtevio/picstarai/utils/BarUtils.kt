package com.galtevio.picstarai.utils

import android.app.Activity
import androidx.core.view.WindowCompat

object BarUtils {

    /**
     * Light mode draws the status bar icons dark, for a light bar colour.
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = isLightMode
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
