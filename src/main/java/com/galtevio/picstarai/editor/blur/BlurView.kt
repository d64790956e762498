/*
 * Shows an editable copy of one bitmap and lets the user paint strokes that reveal the pixels of
 * another bitmap through a round, soft-edged brush, with pinch zoom and one-finger panning.
 * initDrawing must run before the view is sized or touched, because onSizeChanged and the touch
 * handlers use the paints and paths it creates. Each touch is shifted upward, mapped into bitmap
 * coordinates through the cached matrix values, and drawn in two ways: as a live preview in view
 * coordinates and as a path in bitmap coordinates. On finger up, that bitmap path is painted into
 * the displayed bitmap. The zoom level, the image matrix and the shared resolution factor must
 * stay in step, so each scale change refreshes the matrix values, clamps the translation and
 * rebuilds the brush.
 */
package com.galtevio.picstarai.editor.blur

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.galtevio.picstarai.R
import com.galtevio.picstarai.activities.tools.BlurToolActivity.Companion.currentBitmap
import com.galtevio.picstarai.activities.tools.BlurToolActivity.Companion.resultBitmap
import com.galtevio.picstarai.activities.tools.BlurToolActivity.Companion.screenWidth
import com.galtevio.picstarai.activities.tools.BlurToolActivity.Companion.sizeSeekBar
import com.galtevio.picstarai.utils.Utils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Draws onto drawingBitmap, which is the bitmap on screen, so committed strokes stay in the
     * displayed image.
     */
    private lateinit var mainCanvas: Canvas
    /**
     * Source of the pixels the brush reveals, through bitmapShader; drawingBitmap is the bitmap
     * that receives them.
     */
    lateinit var originalBitmap: Bitmap
    lateinit var drawingBitmap: Bitmap

    /**
     * currentPath is the outline circle marking the brush under the finger; drawPath holds the
     * stroke in bitmap coordinates for committing; previewPath holds the same stroke in view
     * coordinates for onDraw.
     */
    private lateinit var currentPath: Path
    private lateinit var pathPaint: Paint
    private lateinit var drawPath: Path
    private lateinit var previewPath: Path
    private lateinit var drawPaint: Paint
    private lateinit var erasePaint: Paint
    private lateinit var normalPaint: Paint

    private lateinit var previewCanvas: Canvas
    private lateinit var tempBitmap: Bitmap
    private lateinit var previewPaint: Paint
    private lateinit var previewRect: Rect

    private lateinit var bitmapShader: BitmapShader
    private lateinit var gridPaint: Paint

    private lateinit var scaleDetector: ScaleGestureDetector
    private var oldHeight = 0
    private var oldWidth = 0
    private var viewHeight = 0
    private var viewWidth = 0
    /**
     * Size of the image as fitted into the view at scale 1; set by fitToScreen and multiplied by
     * currentScale for clipping and clamping.
     */
    private var originalWidth = 0f
    private var originalHeight = 0f
    private val maxScale = 5F
    private val minScale = 1F

    private var currentX = 0f
    private var currentY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private val currentPoint = PointF()
    private val lastPoint = PointF()
    private val startPoint = PointF()
    /**
     * Cached copy of the image matrix. Touch mapping reads it without refreshing it, so it is only
     * as current as the last getValues call.
     */
    private val matrixValues = FloatArray(9)

    /**
     * Pointer counts of the current and the previous touch event, compared so that panning happens
     * only while one finger stays down across two events.
     */
    private var previousPointerCount = -1
    private var currentPointerCount = -1

    /**
     * Stroke width in bitmap pixels; the cursor circle uses half of it as its radius.
     */
    var brushRadius = 150f
    var mode = 0
    var isDrawing = false
    var isColoring = true
    var opacity = 10

    private var isDefaultPosition = true
    private var isMeasured = false
    private var matrix = Matrix()
    var currentScale: Float = 1f

    companion object {
        /**
         * Displayed pixels per bitmap pixel at the current zoom, shared across instances, used to
         * turn bitmap-space brush and blur sizes into view-space sizes.
         */
        var resolution: Float = 0f
    }

    init {
        setupView(context)
        isDefaultPosition = true
        isDrawingCacheEnabled = true
    }

    fun initDrawing() {
        // Both copies are mutable ARGB_8888 bitmaps, so mainCanvas can draw into drawingBitmap
        // without changing the shared source bitmaps.
        originalBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true)
        drawingBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
        setImageBitmap(drawingBitmap)

        mainCanvas = Canvas(drawingBitmap)

        currentPath = Path()
        drawPath = Path()
        previewPath = Path()

        pathPaint = Paint().also {
            it.isAntiAlias = true
            it.isDither = true
            it.color = ContextCompat.getColor(context, R.color.mainColor)
            it.strokeWidth = Utils.dpToPx(context, 2)
            it.style = Paint.Style.STROKE
        }

        drawPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = brushRadius
            it.strokeCap = Paint.Cap.ROUND
            it.strokeJoin = Paint.Join.ROUND
        }.also {
            // BlurMaskFilter is not drawn under hardware acceleration, so the view is switched to
            // a software layer.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        erasePaint = Paint().also {
            it.style = Paint.Style.FILL
            it.color = Color.WHITE
        }

        normalPaint = Paint().also {
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        // A 100x100 buffer that showBoxPreview fills with a magnified-out view of the area around
        // the finger.
        tempBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        previewCanvas = Canvas(tempBitmap)
        previewRect = Rect(0, 0, 100, 100)

        gridPaint = Paint(drawPaint).apply {
            shader = BitmapShader(resultBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // The shader paints originalBitmap's pixels wherever drawPaint strokes, so a stroke
        // reveals the original image and does not lay down a flat colour.
        bitmapShader =
            BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).also {
                drawPaint.shader = it
            }
        previewPaint = Paint(drawPaint)
    }

    fun updateBrush() {
        // Only the width is rescaled here; the blur radius keeps the value set by the last
        // updatePreviewPaint.
        drawPaint.strokeWidth = brushRadius * resolution
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePreviewPaint()
    }

    fun updateShaderBitmap() {
        bitmapShader = BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        drawPaint.shader = bitmapShader
        updatePreviewPaint()
    }

    fun updatePreviewPaint() {
        // For a 2160-pixel-wide landscape bitmap on a 1080-pixel screen at zoom 2, resolution is
        // 1080 / 2160 * 2 = 1.0, so a 150 brush draws 150 view pixels wide.
        resolution = if (currentBitmap.width > currentBitmap.height) {
            screenWidth / currentBitmap.width.toFloat() * currentScale
        } else {
            originalHeight / currentBitmap.height.toFloat() * currentScale
        }
        drawPaint.apply {
            strokeWidth = (brushRadius * resolution)
            // The blur radius is 30 bitmap pixels turned into view pixels, so the soft edge keeps
            // the same share of the brush at any zoom.
            maskFilter = BlurMaskFilter((resolution * 30f), BlurMaskFilter.Blur.NORMAL)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupView(context: Context) {
        super.setClickable(true)
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        matrix = Matrix()
        scaleType = ScaleType.MATRIX

        setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)

            currentPointerCount = event.pointerCount
            // The point is raised by 30 pixels so the stroke lands above the fingertip; both the
            // view and the bitmap coordinates use this shifted point.
            currentPoint.set(event.x, event.y - 30f)
            // Map the touch point into bitmap coordinates
            currentX = ((currentPoint.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X])
            currentY = ((currentPoint.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y])

            when (event.action) {
                MotionEvent.ACTION_DOWN -> handleTouchDown()
                MotionEvent.ACTION_MOVE -> handleTouchMove()
                MotionEvent.ACTION_UP -> handleTouchUp()
                MotionEvent.ACTION_POINTER_UP -> {
                    if (mode == 2) {
                        mode = 0
                    }
                }
            }

            // Stored after the event is handled, so the next move compares against this event's
            // count.
            previousPointerCount = currentPointerCount
            this.imageMatrix = matrix
            invalidate()
            true
        }
    }

    private fun handleTouchDown() {
        drawPaint.apply {
            strokeWidth = (brushRadius * resolution)
            maskFilter = BlurMaskFilter((resolution * 30f), BlurMaskFilter.Blur.NORMAL)
            // Setting the view matrix on the shader lines up the revealed original with the zoomed
            // and panned image during the live preview.
            shader.setLocalMatrix(matrix)
        }

        lastX = 0f
        lastY = 0f
        lastPoint.set(currentPoint)
        startPoint.set(lastPoint)

        // In modes 1 and 3 touches only pan, so no stroke is started.
        if (mode !in listOf(1, 3)) {
            isDrawing = true
        }
        currentPath.reset()
        currentPath.moveTo(currentPoint.x, currentPoint.y)
        currentPath.addCircle(
            currentPoint.x,
            currentPoint.y,
            brushRadius * resolution / 2f,
            Path.Direction.CW
        )
        // drawPath takes the mapped bitmap coordinates, while previewPath takes raw view
        // coordinates for drawing on screen.
        drawPath.moveTo(currentX, currentY)
        previewPath.moveTo(currentPoint.x, currentPoint.y)
        showBoxPreview()
    }

    private fun handleTouchMove() {
        if (mode in listOf(1, 3) || !isDrawing) {
            // A change in finger count between events would cause a jump, so the translation is
            // applied only while one finger stays down.
            if (previousPointerCount == 1 && currentPointerCount == 1) {
                matrix.postTranslate(
                    currentPoint.x - lastPoint.x,
                    currentPoint.y - lastPoint.y,
                )
            }
            // lastPoint is updated even when no pan is applied, so the next delta starts from this
            // event.
            lastPoint.set(currentPoint.x, currentPoint.y)
        } else {
            currentPath.reset()
            currentPath.moveTo(currentPoint.x, currentPoint.y)
            currentPath.addCircle(
                currentPoint.x,
                currentPoint.y,
                brushRadius * resolution / 2f,
                Path.Direction.CW
            )
            drawPath.lineTo(currentX, currentY)
            previewPath.lineTo(currentPoint.x, currentPoint.y)
            showBoxPreview()
        }
    }

    private fun handleTouchUp() {
        if (mode == 1) {
            matrix.getValues(matrixValues)
        }

        // Movement under 3 pixels on both axes counts as a tap; a lift 2 px right and 1 px down
        // from the start still calls performClick.
        val deltaX = abs(currentPoint.x - startPoint.x).toInt()
        val deltaY = abs(currentPoint.y - startPoint.y).toInt()
        if (deltaX < 3 && deltaY < 3) {
            performClick()
        }
        if (isDrawing) {
            // drawPath is in bitmap coordinates, so the commit uses the unscaled width, a 30-pixel
            // blur and an identity shader matrix, which puts originalBitmap's pixels at the same
            // coordinates in drawingBitmap.
            drawPaint.apply {
                strokeWidth = brushRadius
                maskFilter = BlurMaskFilter(30f, BlurMaskFilter.Blur.NORMAL)
                shader.setLocalMatrix(Matrix())
            }
            mainCanvas.drawPath(drawPath, drawPaint)
        }

        currentPath.reset()
        drawPath.reset()
        previewPath.reset()
        isDrawing = false
    }

    fun updateRefMatrix() {
        matrix.getValues(matrixValues)
    }

    /**
     * Renders the view into its drawing cache and copies the 200x200 area around the finger into
     * tempBitmap, after clearing it to white.
     */
    private fun showBoxPreview() {
        buildDrawingCache()
        try {
            val drawingCache = Bitmap.createBitmap(getDrawingCache())
            previewCanvas.drawRect(previewRect, erasePaint)
            // The 200x200 source rectangle is drawn into the 100x100 previewRect, so the preview
            // is at half scale.
            val viewRect = Rect(
                currentPoint.x.toInt() - 100,
                currentPoint.y.toInt() - 100,
                currentPoint.x.toInt() + 100,
                currentPoint.y.toInt() + 100,
            )
            previewCanvas.drawBitmap(drawingCache, viewRect, previewRect, normalPaint)
            destroyDrawingCache()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Refreshes the cached matrix values on every draw, which also updates them for the next
        // touch mapping.
        matrix.getValues(matrixValues)
        val rectLeft = matrixValues[Matrix.MTRANS_X]
        val rectTop = matrixValues[Matrix.MTRANS_Y]
        super.onDraw(canvas)
        // Restrict drawing to the visible image area
        canvas.clipRect (
            rectLeft,
            max(rectTop, 0f),
            (rectLeft + originalWidth * currentScale),
            min(rectTop + originalHeight * currentScale, this.height.toFloat())
        )
        // The preview stroke and the cursor circle are drawn only while a stroke is in progress;
        // before that, nothing but the image is drawn.
        if (isDrawing) {
            canvas.drawPath(previewPath, drawPaint)
            canvas.drawPath(currentPath, pathPaint)
        }
    }

    /**
     * Moves the image back inside the allowed range on each axis, then refreshes the cached values
     * and the brush so they match the new matrix.
     */
    private fun fixTranslation() {
        matrix.getValues(matrixValues)
        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]
        val fixTransX = getFixedTranslation(transX, viewWidth.toFloat(), originalWidth * currentScale)
        val fixTransY = getFixedTranslation(transY, viewHeight.toFloat(), originalHeight * currentScale)
        if (fixTransX != 0f || fixTransY != 0f) {
            matrix.postTranslate(fixTransX, fixTransY)
        }
        matrix.getValues(matrixValues)
        updatePreviewPaint()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // isMeasured is set after the first non-zero measure, so the fit-to-screen layout is done
        // once and later measures do not reset the user's zoom.
        if (!isMeasured) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            viewHeight = MeasureSpec.getSize(heightMeasureSpec)
            if (oldHeight != viewWidth || oldHeight != viewHeight) {
                if (viewWidth != 0 && viewHeight != 0) {
                    oldHeight = viewHeight
                    oldWidth = viewWidth
                    if (currentScale == 1f) {
                        fitToScreen()
                    }
                    isMeasured = true
                }
            }
        }
    }

    /**
     * For a 1080x1920 view and a 2000x1000 image, scale = min(0.54, 1.92) = 0.54, the image fills
     * 1080x540, and it is offset by 690 pixels vertically to centre it.
     */
    fun fitToScreen() {
        val drawable = drawable ?: return
        if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
            return
        }

        val bmWidth = drawable.intrinsicWidth.toFloat()
        val bmHeight = drawable.intrinsicHeight.toFloat()
        val scaleX = viewWidth / bmWidth
        val scaleY = viewHeight / bmHeight
        val scale = minOf(scaleX, scaleY)

        matrix.setScale(scale, scale)

        val redundantYSpace = (viewHeight.toFloat() - (scale * bmHeight)) / 2
        val redundantXSpace = (viewWidth.toFloat() - (scale * bmWidth)) / 2

        matrix.postTranslate(redundantXSpace, redundantYSpace)
        // Takes away the centring margins, giving the fitted image size, here 1080x540.
        originalWidth = viewWidth - 2 * redundantXSpace
        originalHeight = viewHeight - 2 * redundantYSpace
        imageMatrix = matrix
        matrix.getValues(matrixValues)
        fixTranslation()
    }

    /**
     * Returns the shift needed to bring trans into range. With view 1000 and content 800, the
     * range is 0..200, so trans 250 gives -50; with content 1500, the range is -500..0, so trans
     * 20 gives -20.
     */
    private fun getFixedTranslation(trans: Float, viewSize: Float, contentSize: Float): Float {
        var minTrans = 0f
        var maxTrans = 0f
        if (contentSize <= viewSize) {
            maxTrans = viewSize - contentSize
        } else {
            minTrans = viewSize - contentSize
        }
        if (trans < minTrans) {
            return -trans + minTrans
        }
        return if (trans > maxTrans) {
            -trans + maxTrans
        } else 0f
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Modes 1 and 3 become 3 so panning still applies after the pinch; every other mode
            // becomes 2, which a lifted pointer resets to 0.
            mode = if (mode in listOf(1, 3)) 3 else 2
            isDrawing = false
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            val prevScale = currentScale
            // The factor is recomputed when the scale is clamped, so the matrix matches
            // currentScale: at 4.5 with factor 1.2 the scale would be 5.4, so it is capped at 5
            // and the factor becomes 5 / 4.5 ≈ 1.11.
            currentScale *= scaleFactor

            when {
                currentScale > maxScale -> {
                    currentScale = maxScale
                    scaleFactor = maxScale / prevScale
                }
                currentScale < minScale -> {
                    currentScale = minScale
                    scaleFactor = minScale / prevScale
                }
            }

            // While the scaled image fits inside the view on either axis, zooming pivots on the
            // view centre; once it is larger on both axes, zooming pivots on the fingers.
            if (originalWidth * currentScale <= viewWidth || originalHeight * currentScale <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f)
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            }
            matrix.getValues(matrixValues)
            // A pan done while zoomed in is brought back within the view's bounds.
            fixTranslation()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // The radius is divided by the zoom so the brush keeps the size chosen on the seek bar
            // as the view zooms; the seek bar value is offset by 10, as in BlurToolActivity.
            brushRadius = (sizeSeekBar.value + 10) / currentScale
            updatePreviewPaint()
        }
    }
}
