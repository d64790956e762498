/*
 * Routes the app at launch. A first start goes to the guide screen; otherwise the ad SDK is
 * started and its callback picks the next screen. Every path finishes this activity so it is not
 * left on the back stack.
 */
package com.galtevio.picstarai.activities.screens

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.BaseActivity
import com.galtevio.picstarai.utils.SPManager

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (SPManager.isFirstStart()) {
            startActivity(Intent(this, GuideActivity::class.java))
            finish()
        } else {
            // On success the splash-ad screen opens; on failure the app goes straight to the home
            // screen, so a failed SDK start never blocks entry.
            startAdSdk()
        }
    }

    private fun startAdSdk() {
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.d("CSJ_AD_TAG", "TTAdSdk:success")
                startAd()
            }

            override fun fail(code: Int, msg: String) {
                Log.d("CSJ_AD_TAG", "TTAdSdk:fail:$code--$msg")
                startMain()
            }
        })
    }

    private fun startAd() {
        startActivity(Intent(this, CSJSplashActivity::class.java))
        finish()
    }

    private fun startMain() {
        startActivity(Intent(this, HomeScreenActivity::class.java))
        finish()
    }

}
