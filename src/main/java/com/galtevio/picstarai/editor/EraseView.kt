package com.galtevio.picstarai.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.tools.EraseToolActivity
import com.galtevio.picstarai.utils.Utils

import kotlin.math.abs
import kotlin.math.max

/**
 * Shows a mutable copy of the bitmap it is given and edits its alpha by touch. mode 0 leaves touches
 * to the parent, 1 erases with a round brush, 2 erases the connected area of similar colour around
 * a tap, 3 cuts inside or outside a drawn lasso and 4 paints the original back through
 * EraseToolActivity.bitmapShader. Every edit is kept in bitmap coordinates so it can be undone,
 * redone and replayed on the untouched copy.
 */
class EraseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The edited bitmap, the same size as the one given to setImageBitmap, with erased pixels at
     * alpha 0.
     */
    var finalBitmap: Bitmap? = null
        private set
    private var sourceBitmap: Bitmap? = null
    private lateinit var bitmapCanvas: Canvas

    var mode = 0
    // The brush sits offset px above the finger so the finger does not hide it.
    var offset = 0
    // radius 20 and threshold 30 match the activity's starting sliders (progress 18 and 20).
    var radius = 20
    var threshold = 30
    private var isTouchEnabled = false
    private var isInsideCut = true

    private val actions = ArrayList<Action>()
    private val redoActions = ArrayList<Action>()
    private var currentAction: Action? = null

    private val inverseMatrix = Matrix()
    private val lastPoint = FloatArray(2)
    private val segmentPath = Path()
    private var isTouching = false

    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    // The shader is set when the paint is used, because the activity creates it after
    // setImageBitmap.
    private val restorePaint = Paint(erasePaint).apply {
        xfermode = null
    }
    private val cutPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.mainColor)
        strokeWidth = Utils.dpToPx(context, 2)
    }

    /**
     * One edit: a brush stroke for modes 1 and 4, the tapped point for mode 2, or the closed lasso
     * for mode 3. threshold and isInside stay changeable so the last edit can be applied again.
     */
    private class Action(
        val mode: Int,
        val path: Path = Path(),
        val width: Float = 0f,
        val x: Int = 0,
        val y: Int = 0,
        var threshold: Int = 0,
        var isInside: Boolean = true,
    )

    /**
     * Keeps its own copies, so the caller may recycle bm afterwards.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        sourceBitmap = bm?.copy(Bitmap.Config.ARGB_8888, false)
        finalBitmap = bm?.copy(Bitmap.Config.ARGB_8888, true)?.also {
            bitmapCanvas = Canvas(it)
        }
        actions.clear()
        redoActions.clear()
        super.setImageBitmap(finalBitmap)
    }

    fun enableTouchClear(enable: Boolean) {
        isTouchEnabled = enable
    }

    /**
     * Picks the side the next lasso cuts; a lasso that is the last edit is cut again on that side.
     */
    fun enableInsideCut(inside: Boolean) {
        isInsideCut = inside
        val last = actions.lastOrNull() ?: return
        if (last.mode == 3 && last.isInside != inside) {
            last.isInside = inside
            rebuild()
        }
    }

    /**
     * Applies the current threshold to the last edit when it is an auto erase.
     */
    fun updateThreshHold() {
        val last = actions.lastOrNull() ?: return
        if (last.mode == 2) {
            last.threshold = threshold
            rebuild()
        }
    }

    fun undoChange() {
        if (actions.isEmpty()) return
        redoActions.add(actions.removeAt(actions.lastIndex))
        rebuild()
    }

    fun redoChange() {
        if (redoActions.isEmpty()) return
        val action = redoActions.removeAt(redoActions.lastIndex)
        actions.add(action)
        apply(action)
        invalidate()
    }

    /**
     * Starts again from the untouched copy and replays every kept edit.
     */
    private fun rebuild() {
        val source = sourceBitmap ?: return
        finalBitmap?.eraseColor(Color.TRANSPARENT)
        bitmapCanvas.drawBitmap(source, 0f, 0f, null)
        actions.forEach { apply(it) }
        invalidate()
    }

    private fun apply(action: Action) {
        when (action.mode) {
            1, 4 -> bitmapCanvas.drawPath(action.path, brushPaint(action))
            2 -> autoErase(action.x, action.y, action.threshold)
            3 -> {
                val path = if (action.isInside) action.path else Path(action.path).apply {
                    fillType = Path.FillType.INVERSE_WINDING
                }
                bitmapCanvas.drawPath(path, cutPaint)
            }
        }
    }

    private fun brushPaint(action: Action): Paint {
        val paint = if (action.mode == 4) {
            restorePaint.apply { shader = EraseToolActivity.bitmapShader }
        } else {
            erasePaint
        }
        paint.strokeWidth = action.width
        return paint
    }

    /**
     * Clears the pixels connected to (x, y) whose red, green and blue each differ from the tapped
     * colour by at most threshold. A tap on a cleared pixel changes nothing.
     */
    private fun autoErase(x: Int, y: Int, threshold: Int) {
        val bitmap = finalBitmap ?: return
        val width = bitmap.width
        val height = bitmap.height
        if (x !in 0 until width || y !in 0 until height) return
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val seed = pixels[y * width + x]
        if (Color.alpha(seed) == 0) return

        // Each pixel is cleared as it is pushed, so it is pushed at most once.
        val stack = IntArray(width * height)
        var top = 0
        pixels[y * width + x] = Color.TRANSPARENT
        stack[top++] = y * width + x
        while (top > 0) {
            val index = stack[--top]
            val column = index % width
            for (next in intArrayOf(
                if (column > 0) index - 1 else -1,
                if (column < width - 1) index + 1 else -1,
                index - width,
                index + width,
            )) {
                if (next < 0 || next >= pixels.size || !isSimilar(pixels[next], seed, threshold)) continue
                pixels[next] = Color.TRANSPARENT
                stack[top++] = next
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    private fun isSimilar(color: Int, seed: Int, threshold: Int): Boolean {
        if (Color.alpha(color) == 0) return false
        val difference = max(
            abs(Color.red(color) - Color.red(seed)),
            max(abs(Color.green(color) - Color.green(seed)), abs(Color.blue(color) - Color.blue(seed)))
        )
        return difference <= threshold
    }

    /**
     * Touches are taken only while touch clearing is on and a mode other than 0 is set; otherwise
     * they go on to the parent, which then moves and zooms. The brush point is the finger lifted by
     * offset, mapped into bitmap coordinates.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchEnabled || mode == 0 || finalBitmap == null) {
            return super.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            imageMatrix.invert(inverseMatrix)
        }
        val point = floatArrayOf(event.x, event.y - offset)
        inverseMatrix.mapPoints(point)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                lastPoint[0] = point[0]
                lastPoint[1] = point[1]
                currentAction = when (mode) {
                    1, 4 -> Action(mode, width = radius * 2f)
                    3 -> Action(3, isInside = isInsideCut)
                    else -> null
                }
                currentAction?.path?.moveTo(point[0], point[1])
                drawSegment(point)
            }
            MotionEvent.ACTION_MOVE -> drawSegment(point)
            MotionEvent.ACTION_UP -> {
                // An auto erase happens where the finger lifts; a lasso is closed and cut then.
                var action = if (mode == 2) {
                    Action(2, x = point[0].toInt(), y = point[1].toInt(), threshold = threshold)
                } else {
                    currentAction
                }
                if (action?.mode == 3) {
                    action.path.close()
                    // A lasso that encloses nothing is dropped, so a tap cannot cut the whole
                    // image away from outside.
                    val bounds = RectF()
                    action.path.computeBounds(bounds, true)
                    if (bounds.isEmpty) action = null
                }
                if (action != null) {
                    if (action.mode == 2 || action.mode == 3) apply(action)
                    actions.add(action)
                    redoActions.clear()
                }
                currentAction = null
                isTouching = false
            }
        }
        invalidate()
        return true
    }

    /**
     * Extends the current path to point. Brush strokes are drawn into the bitmap piece by piece
     * while the finger moves; a lasso is only outlined until it is closed.
     */
    private fun drawSegment(point: FloatArray) {
        val action = currentAction
        if (action != null) {
            action.path.lineTo(point[0], point[1])
            if (action.mode != 3) {
                segmentPath.reset()
                segmentPath.moveTo(lastPoint[0], lastPoint[1])
                segmentPath.lineTo(point[0], point[1])
                bitmapCanvas.drawPath(segmentPath, brushPaint(action))
            }
        }
        lastPoint[0] = point[0]
        lastPoint[1] = point[1]
    }

    /**
     * While a finger is down this outlines the brush, or the lasso drawn so far.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isTouching) return
        canvas.save()
        canvas.concat(imageMatrix)
        if (mode == 3) {
            currentAction?.let { canvas.drawPath(it.path, pathPaint) }
        } else {
            canvas.drawCircle(lastPoint[0], lastPoint[1], radius.toFloat(), pathPaint)
        }
        canvas.restore()
    }
}
