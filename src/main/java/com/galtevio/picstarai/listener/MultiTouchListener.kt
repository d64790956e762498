package com.galtevio.picstarai.listener

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.galtevio.picstarai.activities.tools.NeonToolActivity
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Moves the touched view with one finger; with two it also scales the view by the change in finger
 * distance and, when isRotateEnabled, rotates it by the change in their angle. In the neon tool the
 * front neon layer takes the same transform as the back layer being dragged.
 */
class MultiTouchListener(private val activity: Activity, private val isRotateEnabled: Boolean) :
    View.OnTouchListener {

    /**
     * Up to two finger positions from the previous event, in the parent's coordinates, which the
     * view's own transform does not change.
     */
    private var prev = FloatArray(4)
    private var prevCount = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A pointer going up is left out, so the next move compares the fingers that stay.
        val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val points = FloatArray(4)
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skip || count == 2) continue
            points[count * 2] = event.getX(i)
            points[count * 2 + 1] = event.getY(i)
            count++
        }
        view.matrix.mapPoints(points)

        if (event.actionMasked == MotionEvent.ACTION_MOVE && count == prevCount) {
            if (count == 1) {
                view.translationX += points[0] - prev[0]
                view.translationY += points[1] - prev[1]
            } else {
                view.translationX += (points[0] + points[2] - prev[0] - prev[2]) / 2
                view.translationY += (points[1] + points[3] - prev[1] - prev[3]) / 2
                val prevSpan = hypot(prev[2] - prev[0], prev[3] - prev[1])
                if (prevSpan > 0) {
                    val factor = hypot(points[2] - points[0], points[3] - points[1]) / prevSpan
                    view.scaleX *= factor
                    view.scaleY *= factor
                }
                if (isRotateEnabled) {
                    val angle = atan2(points[3] - points[1], points[2] - points[0]) -
                        atan2(prev[3] - prev[1], prev[2] - prev[0])
                    view.rotation += Math.toDegrees(angle.toDouble()).toFloat()
                }
            }
            // ivFront is set in NeonToolActivity.onCreate before it attaches this listener.
            if (activity is NeonToolActivity) {
                NeonToolActivity.ivFront?.apply {
                    translationX = view.translationX
                    translationY = view.translationY
                    scaleX = view.scaleX
                    scaleY = view.scaleY
                    rotation = view.rotation
                }
            }
        }
        prev = points
        prevCount = count
        return true
    }
}
