package com.galtevio.picstarai.editor.paint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

/**
 * Draws finger strokes over its image. Brush type 1 paints in the chosen colour, opacity and width;
 * type 0 erases painted strokes, so the image below shows again. The strokes are drawn in onDraw,
 * so a capture of the view holds them.
 */
class PaintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val strokes = ArrayList<Pair<Path, Paint>>()
    private var currentPath: Path? = null

    private var brushType = 1
    private var brushWidth = 12f
    // Opacity is an alpha from 0 to 255; white matches the first swatch, selected at start.
    private var brushOpacity = 255
    private var brushColor = Color.WHITE

    private val eraseMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    fun setBrushType(type: Int) {
        brushType = type
    }

    fun setBrushStrokeWidth(width: Float) {
        brushWidth = width
    }

    fun setBrushOpacity(opacity: Int) {
        brushOpacity = opacity
    }

    fun setBrushColor(color: Int) {
        brushColor = color
    }

    /**
     * Removes the last stroke, painted or erasing.
     */
    fun onUndo() {
        if (strokes.isEmpty()) return
        strokes.removeAt(strokes.lastIndex)
        invalidate()
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = brushWidth
        if (brushType == 0) {
            xfermode = eraseMode
        } else {
            color = brushColor
            alpha = brushOpacity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply {
                    moveTo(event.x, event.y)
                    lineTo(event.x, event.y)
                }
                currentPath = path
                strokes.add(Pair(path, newPaint()))
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> currentPath = null
        }
        invalidate()
        return true
    }

    /**
     * The strokes go to a layer of their own, so erasing strokes clear paint only and leave the
     * image.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
        canvas.restoreToCount(layer)
    }
}
