package com.galtevio.picstarai.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.galtevio.picstarai.R
import kotlin.math.roundToInt

/**
 * A horizontal slider from min to max. The fill runs from center to the thumb, so a range of
 * -100..100 with center 0 fills left or right of the middle. Dragging snaps to multiples of step
 * from min, reports each new value through onSeekChanged and the last one through onSeekStopped.
 * setValue only moves the thumb and reports nothing.
 */
class SeekbarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var min = 0
    private var max = 100
    private var center = 0
    private var step = 1f
    private var current = 0f
    private var listener: OnSeekChangeListener? = null
    private val thumbRadius = 8 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.lineColor)
        strokeWidth = thumbRadius / 4
        strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mainColor)
        strokeWidth = thumbRadius / 2
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Read-only as a property; callers move the thumb with setValue.
     */
    val value: Float
        get() = current

    fun setSeekLength(min: Int, max: Int, center: Int, step: Float) {
        this.min = min
        this.max = max
        this.center = center
        this.step = step
        current = current.coerceIn(min.toFloat(), max.toFloat())
        invalidate()
    }

    fun setValue(value: Float) {
        current = value.coerceIn(min.toFloat(), max.toFloat())
        invalidate()
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = (2 * thumbRadius).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(h, heightMeasureSpec)
        )
    }

    private fun left() = paddingLeft + thumbRadius

    private fun trackWidth() = width - paddingRight - thumbRadius - left()

    private fun xOf(v: Float) = left() + (v - min) / (max - min) * trackWidth()

    override fun onDraw(canvas: Canvas) {
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        canvas.drawLine(left(), y, left() + trackWidth(), y, trackPaint)
        val x = xOf(current)
        canvas.drawLine(xOf(center.toFloat()), y, x, y, fillPaint)
        canvas.drawCircle(x, y, thumbRadius, fillPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val fraction = ((event.x - left()) / trackWidth()).coerceIn(0f, 1f)
                val v = (min + ((max - min) * fraction / step).roundToInt() * step)
                    .coerceIn(min.toFloat(), max.toFloat())
                if (v != current) {
                    current = v
                    invalidate()
                    listener?.onSeekChanged(current, step)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onSeekStopped(current, step)
        }
        return true
    }

    interface OnSeekChangeListener {
        fun onSeekChanged(value: Float, step: Float)

        fun onSeekStopped(value: Float, step: Float)
    }
}
