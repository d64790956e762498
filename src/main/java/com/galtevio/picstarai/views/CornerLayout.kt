package com.galtevio.picstarai.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.galtevio.picstarai.R

/**
 * A RelativeLayout with rounded corners: it fills the rounded area with its iBackground colour,
 * clips its children to it and draws a stroke along its edge. The stroke sits inside the bounds,
 * so a transparent stroke keeps the same size as a coloured one.
 */
class CornerLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var radius: Float
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CornerLayout)
        radius = a.getDimension(R.styleable.CornerLayout_Radius, 0f)
        strokePaint.color = a.getColor(R.styleable.CornerLayout_StrokeColor, Color.TRANSPARENT)
        // Two dp unless the layout gives a width, so the selection stroke shows either way.
        strokePaint.strokeWidth =
            a.getDimension(R.styleable.CornerLayout_StrokeWidth, 2 * resources.displayMetrics.density)
        fillPaint.color = a.getColor(R.styleable.CornerLayout_iBackground, Color.TRANSPARENT)
        a.recycle()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    /**
     * The radius is in pixels.
     */
    fun setCornerRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val half = strokePaint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, fillPaint)
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
        canvas.drawPath(path, strokePaint)
    }
}
