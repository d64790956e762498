/*
 * Shows a full-width settings sheet pinned to the bottom of the screen. Each row hands off to
 * another app through an Intent and then closes the sheet. All styling and click wiring happen in
 * the constructor, so the sheet works as soon as show() is called. Opening links and sending
 * feedback catch a missing handler app and show a toast instead.
 */
package com.galtevio.picstarai.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.net.toUri

import com.galtevio.picstarai.R
import com.galtevio.picstarai.utils.Config

class SettingsDialog(var ctx: Activity) : Dialog(ctx) {



    init {
        setContentView(R.layout.dialog_app_settings)

        val window = window
        if (window != null) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame. MATCH_PARENT width with BOTTOM gravity makes the dialog span edge to
            // edge like a bottom sheet.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
        } else {
            Log.e("TAG", "Window is null")
        }



        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }

        findViewById<View>(R.id.iShare).setOnClickListener {
            shareApp(ctx)
            dismiss()
        }

        findViewById<View>(R.id.iRate).setOnClickListener {
            openUrl("market://details?id=" + ctx.packageName)
            dismiss()
        }

        findViewById<View>(R.id.iFeedback).setOnClickListener {
            sendFeedback()
            dismiss()
        }

        findViewById<View>(R.id.iMore).setOnClickListener {
            val link = ctx.getString(R.string.apps_link)
            openUrl(link)
            dismiss()
        }

        findViewById<View>(R.id.iPrivacy).setOnClickListener {
            openUrl("http://www.appmaker.example/protocol/privacy.html")
            dismiss()
        }
    }

    /**
     * The shared text is the localized prompt, a newline, then the web store link for this
     * package. The system lets the user pick the receiving app.
     */
    private fun shareApp(ctx: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            ctx.getString(R.string.download_this) + "\n" + "https://play.google.com/store/apps/details?id=" + ctx.packageName
        )
        ctx.startActivity(intent)
    }

    private fun openUrl(url: String) {
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (e: ActivityNotFoundException) {
            val message = ctx.getString(R.string.error_occ)
            Config.showToast(ctx, message)
        }
    }

    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The recipient must
        // be passed as an array, and the app name becomes the subject.
        intent.data = "mailto:".toUri()
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(ctx.getString(R.string.contact_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name))
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Config.showToast(ctx, ctx.getString(R.string.error_occ))
        }
    }
}
