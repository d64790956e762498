/*
 * Exit confirmation shown as a plain Dialog over an Activity. The constructor inflates the layout,
 * makes the window full width and centred, and wires the buttons. Cancel only closes the dialog.
 * Discard closes it and finishes the owning activity.
 */
package com.galtevio.picstarai.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.galtevio.picstarai.R
import com.galtevio.picstarai.utils.Config

/**
 * Plain Dialog; Config.isExitDialogShowing is true while it is open and false again on every dismissal,
 * whichever button caused it.
 */
class ExitDialog(context: Activity) : Dialog(context) {
    private val ctx = context
    private val TAG: String? = "ExitDialog"

    init {
        setContentView(R.layout.dialog_exit_app)
        setupWindow()
        setupListeners()
        // This is set at construction, not when show() is called, so creating an instance already
        // marks the dialog as showing.
        Config.isExitDialogShowing = true

        setOnDismissListener {
            Config.isExitDialogShowing = false
        }
    }

    private fun setupWindow(){
        window?.apply {
            // 设置背景为透明，避免显示默认的 Dialog 背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置 Dialog 宽度为屏幕宽度，高度为自适应
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 设置 Dialog 居中
            setGravity(Gravity.CENTER)
        } ?: Log.e(TAG, "Window is null")
    }

    private fun setupListeners() {
        findViewById<View>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tvDiscard).setOnClickListener {
            // The dialog is dismissed first, then the activity passed to the constructor is
            // finished.
            dismiss()
            ctx.finish()
        }
    }
}
