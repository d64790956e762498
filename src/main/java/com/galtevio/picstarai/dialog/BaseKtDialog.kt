/*
 * Abstract DialogFragment base that creates a ViewBinding in onCreateView and sizes, positions and
 * dims its window in onStart. A subclass supplies getViewBinding and onViewCreated, and may
 * override the set* hooks. The private fields take those values on each onStart. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.galtevio.picstarai.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.galtevio.picstarai.MotionApp

abstract class BaseKtDialog<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    protected val binding: VB
        get() = _binding!!

    abstract fun getViewBinding(): VB
    abstract fun onViewCreated()
    /**
     * A return of 0 means "keep the current field value". For height that value is 0, which
     * becomes WRAP_CONTENT.
     */
    open fun setHeightPercent(): Float {
        return 0f
    }

    open fun setWidthPercent(): Float {
        return 0f
    }

    open fun setTransparency(): Float {
        return 0.6f
    }

    open fun setGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Because widthPercent() skips a hook value of 0, width stays at 0.8 of the screen unless a
     * subclass returns another non-zero fraction. For example, 0.8 on a 1080 px wide display gives
     * 864 px.
     */
    private var widthPercent: Float = 0.8f
    private var heightPercent: Float = 0f
    private var transparency: Float = 0.6f
    private var gravity: Int = Gravity.CENTER

    open fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = getViewBinding()
        // The subclass hook runs here, so binding views can be set up before the root is returned,
        // but the view is not yet attached to the dialog window.
        onViewCreated()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog has been created; the window can still be absent, in which
        // case nothing is changed.
        val dialog = dialog!!
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes

        // The hooks are read again on every onStart, so values that change between starts take
        // effect when the dialog restarts.
        widthPercent()
        heightPercent()
        initGravity()
        transparency()
        setCanceled()

        // With heightPercent 0.5 on a display reporting 2000 px, the window height becomes 1000
        // px.
        params.height = if (heightPercent == 0f) (WindowManager.LayoutParams.WRAP_CONTENT) else (screenHeight * heightPercent).toInt()
        params.width = if (widthPercent == 0f) (WindowManager.LayoutParams.WRAP_CONTENT) else (screenWidth * widthPercent).toInt()
        params.gravity = gravity
        params.dimAmount = transparency
        params.horizontalMargin = 0f
        params.verticalMargin = 0f
        params.x = 0
        params.y = 0
        params.alpha = 1f

        // 0 selects no window animation when the dialog appears or disappears.
        params.windowAnimations = 0
        window.attributes = params
    }

    open fun setCanceled() {
        dialog?.setCanceledOnTouchOutside(setCanceledOnTouchOutside())
    }

    private fun initGravity() {
        // A hook return of 0 (Gravity.NO_GRAVITY) is ignored, so the gravity stays CENTER.
        if (setGravity() != 0) {
            gravity = setGravity()
        }
    }

    private fun widthPercent() {
        if (setWidthPercent() != 0f) {
            widthPercent = setWidthPercent()
        }
    }

    private fun heightPercent() {
        if (setHeightPercent() != 0f) {
            heightPercent = setHeightPercent()
        }
    }

    private fun transparency() {
        // Copied without a zero check, so a hook returning 0f leaves the background undimmed.
        transparency = setTransparency()
    }

    private val screenWidth: Int
        get() {
            // Sizes come from the application context's default display metrics, in pixels.
            val manager =
                MotionApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }

    private val screenHeight: Int
        get() {
            val manager =
                MotionApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels
        }

    fun hideSoftInput(view: View) {
        // Needs the dialog to exist; if dialog or its context is null, the non-null cast fails.
        val imm = dialog?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun setBanBackBtn() {
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Returning true consumes only the back key; other keys fall through to default
            // handling.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    fun showToast(content: String) {
        Toast.makeText(MotionApp.instance, content, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding the old view tree after its view is
        // destroyed.
        _binding = null
    }

}
