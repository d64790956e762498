package com.galtevio.picstarai.views

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.PopupWindow
import com.galtevio.picstarai.databinding.LayoutTextKeyboardBinding
import com.galtevio.picstarai.listener.OnKeyboardHeight

/**
 * Measures the soft keyboard with an invisible full-height popup that the keyboard resizes. It
 * opens itself once the activity's window is attached and reports every layout of the popup to
 * the activity, which implements OnKeyboardHeight. The height is the screen below the popup's
 * visible frame, so it is 0 or less while the keyboard is closed.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {
    private val observer = activity as OnKeyboardHeight
    private val popupView = LayoutTextKeyboardBinding.inflate(activity.layoutInflater).root

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupView.viewTreeObserver.addOnGlobalLayoutListener { report() }
        val parent = activity.window.decorView
        parent.post { showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0) }
    }

    private fun report() {
        val screen = Point()
        activity.windowManager.defaultDisplay.getSize(screen)
        val frame = Rect()
        popupView.getWindowVisibleDisplayFrame(frame)
        observer.onKeyboardHeight(screen.y - frame.bottom, activity.resources.configuration.orientation)
    }

    fun close() {
        dismiss()
    }
}
