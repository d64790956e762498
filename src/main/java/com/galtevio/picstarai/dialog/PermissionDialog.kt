/*
 * Dialog that tells the user a permission is missing. Its close icon only dismisses it. Its apply
 * button sends the user to this app's page in system settings and then dismisses. That step goes
 * through the companion openDetails, which any Activity can call without building the dialog.
 */
package com.galtevio.picstarai.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.galtevio.picstarai.R

class PermissionDialog(ctx: Activity) : Dialog(ctx) {
    var ctx: Activity = ctx

    init {
        setContentView(R.layout.dialog_need_permission)
        val window = getWindow()
        if (window != null) {
            // 设置背景为透明，避免显示默认的 Dialog 背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 设置 Dialog 宽度为屏幕宽度，高度为自适应
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置 Dialog 居中
            window.setGravity(Gravity.CENTER)
        } else {
            Log.e("TAG", "Window is null")
        }

        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.tvApply).apply {
            setOnClickListener {
                // Uses the Activity given to the constructor, because startActivityForResult is an
                // Activity method and is not available on the dialog's context.
                openDetails(this@PermissionDialog.ctx)
                dismiss()
            }
        }


    }

    companion object {
        /**
         * Uri.fromParts("package", name, null) produces a "package:" URI naming this app, which
         * ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right details page. The fixed
         * request code 101 is what the activity's onActivityResult receives when the user returns.
         */
        fun openDetails(activity: Activity) {
            val appSettings: Intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(
                        Uri.fromParts(
                            "package",
                            activity.applicationContext.packageName, null
                        )
                    )
            activity.startActivityForResult(appSettings, 101)
        }
    }
}
