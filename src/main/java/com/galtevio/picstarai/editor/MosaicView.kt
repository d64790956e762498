package com.galtevio.picstarai.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the image and paints finger strokes filled with a repeating texture over it. Strokes keep
 * the texture and size they were drawn with and are held in view coordinates, so getBitmap can
 * scale them, texture included, onto the full-resolution image.
 */
class MosaicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Stroke width in view pixels; 30 matches the size slider's start (progress 15, plus 15).
    var size = 30

    private val strokes = ArrayList<Pair<Path, Paint>>()
    private val redoStrokes = ArrayList<Pair<Path, Paint>>()
    private var currentPath: Path? = null
    private val imageRect = RectF()

    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = size.toFloat()
    }

    fun setMosaicItem(texture: Bitmap) {
        brushPaint.shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    fun updateBrush() {
        brushPaint.strokeWidth = size.toFloat()
    }

    fun undo() {
        if (strokes.isEmpty()) return
        redoStrokes.add(strokes.removeAt(strokes.lastIndex))
        invalidate()
    }

    fun redo() {
        if (redoStrokes.isEmpty()) return
        strokes.add(redoStrokes.removeAt(redoStrokes.lastIndex))
        invalidate()
    }

    /**
     * Returns effect, drawn at the size of original, with the strokes mapped from the view onto
     * original's pixels. The view shows original, so its image matrix gives that mapping.
     */
    fun getBitmap(effect: Bitmap, original: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(effect, null, Rect(0, 0, result.width, result.height), null)
        val drawable = drawable ?: return result
        val viewToBitmap = Matrix()
        imageMatrix.invert(viewToBitmap)
        viewToBitmap.postScale(
            original.width / drawable.intrinsicWidth.toFloat(),
            original.height / drawable.intrinsicHeight.toFloat()
        )
        canvas.concat(viewToBitmap)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
        return result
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
                strokes.add(Pair(path, Paint(brushPaint)))
                redoStrokes.clear()
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> currentPath = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = drawable ?: return
        // Strokes show only over the image, as they do in getBitmap.
        imageRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        imageMatrix.mapRect(imageRect)
        canvas.save()
        canvas.clipRect(imageRect)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
        canvas.restore()
    }
}
