package com.galtevio.picstarai.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.RelativeLayout

/**
 * A RelativeLayout that lets the user pinch-zoom its first child between 1x and 4x and pan it while
 * zoomed, no further than the zoomed child's edges. It handles only touches that its children leave
 * to it, and only after init.
 */
class ZoomLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var scaleDetector: ScaleGestureDetector? = null
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Called on every touch; only the first call creates the detector, later calls change nothing.
     */
    fun init(context: Context) {
        if (scaleDetector != null) return
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
                moveChild(0f, 0f)
                return true
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val detector = scaleDetector ?: return super.onTouchEvent(event)
        detector.onTouchEvent(event)
        // Pans by the movement of the pointers' mean position, leaving out a pointer that is
        // going up, so lifting one finger of a pinch does not make the child jump.
        val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        var sumX = 0f
        var sumY = 0f
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val n = if (skip >= 0) event.pointerCount - 1 else event.pointerCount
        val x = sumX / n
        val y = sumY / n
        if (event.actionMasked == MotionEvent.ACTION_MOVE) moveChild(x - lastX, y - lastY)
        lastX = x
        lastY = y
        return true
    }

    private fun moveChild(dx: Float, dy: Float) {
        val child = getChildAt(0) ?: return
        child.scaleX = scale
        child.scaleY = scale
        // The child scales about its centre, so it may move by half of its growth each way.
        val maxX = child.width * (scale - 1) / 2
        val maxY = child.height * (scale - 1) / 2
        child.translationX = (child.translationX + dx).coerceIn(-maxX, maxX)
        child.translationY = (child.translationY + dy).coerceIn(-maxY, maxY)
    }
}
