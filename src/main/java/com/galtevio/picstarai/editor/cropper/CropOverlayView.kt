/*
 * The crop window drawn over CropImageView's image: the outside is dimmed, the window has a border,
 * corner marks and guidelines. The user moves the window or drags its edges and corners; it stays
 * inside bounds (the visible image) and keeps the fixed aspect ratio when one is set.
 * CropImageView sets the bounds and the window and hears every change through onWindowChanged.
 */
package com.galtevio.picstarai.editor.cropper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.galtevio.picstarai.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Drag state lives in handle, offsetX and offsetY from ACTION_DOWN to ACTION_UP; a handle of 0
 * means no drag is in progress, and that also decides whether ON_TOUCH guidelines show.
 */
class CropOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Setting guidelines or cropShape redraws at once. The aspect-ratio fields below take effect
     * only at the next resetWindow or resize.
     */
    var guidelines = CropImageView.Guidelines.ON_TOUCH
        set(value) {
            field = value
            invalidate()
        }
    var cropShape = CropImageView.CropShape.RECTANGLE
        set(value) {
            field = value
            invalidate()
        }
    var fixedAspectRatio = false
    /**
     * The ratio is X divided by Y as floats, so 3 and 2 mean width is 1.5 times height; both are
     * read only when fixedAspectRatio is true.
     */
    var aspectRatioX = 1
    var aspectRatioY = 1

    /** The crop window in view coordinates. */
    val window = RectF()
    /**
     * The visible image area in view coordinates. The window is clamped into it, and the dimming
     * fills only inside it.
     */
    private val bounds = RectF()

    /** Called after the user changes the window; true when the finger is lifted. */
    var onWindowChanged: ((Boolean) -> Unit)? = null

    /**
     * Fraction of the bounds' width and height that resetWindow leaves free on each side; 0.1
     * gives a window 80% of each bounds dimension.
     */
    private var paddingRatio = 0.1f
    /**
     * A dragged point within this distance of a bounds edge jumps onto that edge; see snap.
     */
    private var snapRadius = 0f
    /**
     * How far from an edge, inside or outside the window, a touch still grabs that edge.
     */
    private var touchRadius = 0f
    /**
     * Smallest size a resize may leave, unless the room in the bounds is smaller.
     */
    private var minWidth = 0f
    private var minHeight = 0f
    /**
     * Length of each corner-mark arm and the gap between the marks and the window edge.
     */
    private var cornerLength = 0f
    private var cornerOffset = 0f

    /**
     * The three stroke paints get their widths and colours only in readAttributes. backgroundPaint
     * keeps the default fill style to dim the outside.
     */
    private val borderPaint = strokePaint()
    private val cornerPaint = strokePaint()
    private val guidelinePaint = strokePaint()
    private val backgroundPaint = Paint()
    /**
     * Reused by each onDraw, first for the dimmed frame and then for the oval clip.
     */
    private val path = Path()

    // The window parts a touch holds, as LEFT/TOP/RIGHT/BOTTOM bits, or MOVE for the whole window.
    private var handle = 0
    /**
     * The touch point minus the window's top-left at ACTION_DOWN, so move keeps the same point of
     * the window under the finger.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private fun strokePaint() = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /** Reads the look and limits from CropImageView's attributes. */
    fun readAttributes(a: TypedArray) {
        // Default sizes are given in dp and converted to pixels with the display density; for
        // example, the 24 dp touch radius is 72 px at density 3.
        val dp = resources.displayMetrics.density
        // Enum attributes are stored as ordinals in the order of the enum constants, so the
        // default 1 picks ON_TOUCH.
        guidelines = CropImageView.Guidelines.values()[a.getInt(R.styleable.CropImageView_cropGuidelines, 1)]
        cropShape = CropImageView.CropShape.values()[a.getInt(R.styleable.CropImageView_cropShape, 0)]
        fixedAspectRatio = a.getBoolean(R.styleable.CropImageView_cropFixAspectRatio, false)
        aspectRatioX = a.getInt(R.styleable.CropImageView_cropAspectRatioX, 1)
        aspectRatioY = a.getInt(R.styleable.CropImageView_cropAspectRatioY, 1)
        paddingRatio = a.getFloat(R.styleable.CropImageView_cropInitialCropWindowPaddingRatio, 0.1f)
        snapRadius = a.getDimension(R.styleable.CropImageView_cropSnapRadius, 3 * dp)
        touchRadius = a.getDimension(R.styleable.CropImageView_cropTouchRadius, 24 * dp)
        minWidth = a.getDimension(R.styleable.CropImageView_cropMinCropWindowWidth, 40 * dp)
        minHeight = a.getDimension(R.styleable.CropImageView_cropMinCropWindowHeight, 40 * dp)
        borderPaint.strokeWidth = a.getDimension(R.styleable.CropImageView_cropBorderLineThickness, 2 * dp)
        // Colours are ARGB ints; toInt() is needed because Kotlin types hex literals above
        // 0x7FFFFFFF as Long.
        borderPaint.color = a.getColor(R.styleable.CropImageView_cropBorderLineColor, 0xAAFFFFFF.toInt())
        cornerPaint.strokeWidth = a.getDimension(R.styleable.CropImageView_cropBorderCornerThickness, 3 * dp)
        cornerPaint.color = a.getColor(R.styleable.CropImageView_cropBorderCornerColor, 0xFFFFFFFF.toInt())
        cornerLength = a.getDimension(R.styleable.CropImageView_cropBorderCornerLength, 16 * dp)
        cornerOffset = a.getDimension(R.styleable.CropImageView_cropBorderCornerOffset, 2 * dp)
        guidelinePaint.strokeWidth = a.getDimension(R.styleable.CropImageView_cropGuidelinesThickness, 1 * dp)
        guidelinePaint.color = a.getColor(R.styleable.CropImageView_cropGuidelinesColor, 0xAAFFFFFF.toInt())
        backgroundPaint.color = a.getColor(R.styleable.CropImageView_cropBackgroundColor, 0x99000000.toInt())
        // INVISIBLE keeps the view's size and layout while it draws nothing.
        visibility = if (a.getBoolean(R.styleable.CropImageView_cropShowCropOverlay, true)) VISIBLE else INVISIBLE
    }

    fun setBounds(rect: RectF) {
        // This only stores the bounds; the window is not clamped again until setWindow or
        // resetWindow follows, as CropImageView.updateImage does.
        bounds.set(rect)
    }

    /** Puts the window at rect, cut to the bounds. */
    fun setWindow(rect: RectF) {
        window.set(rect)
        // intersect cuts the window to the bounds and returns false when the two don't overlap,
        // and in that case a fresh default window replaces it.
        if (!window.intersect(bounds)) resetWindow()
        invalidate()
    }

    /** The bounds less the padding ratio on each side, at the fixed ratio (centred) when one is set. */
    fun resetWindow() {
        window.set(bounds)
        window.inset(bounds.width() * paddingRatio, bounds.height() * paddingRatio)
        // An empty inset window is left as it is.
        if (fixedAspectRatio && !window.isEmpty) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            // Fit the ratio inside the inset window. For example, bounds of 1000x500 with ratio
            // 0.1 give 800x400, and at 1:1 w = min(800, 400) = 400, so h = 400, centred.
            val w = min(window.width(), window.height() * ratio)
            val h = w / ratio
            window.set(window.centerX() - w / 2, window.centerY() - h / 2, window.centerX() + w / 2, window.centerY() + h / 2)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // No dimming or border shows until CropImageView has set a non-empty window.
        if (window.isEmpty) return
        val oval = cropShape == CropImageView.CropShape.OVAL

        // Dim the image outside the window.
        path.reset()
        // EVEN_ODD makes the inner window shape a hole in the bounds rectangle, so only the ring
        // between them is filled.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(bounds, Path.Direction.CW)
        if (oval) path.addOval(window, Path.Direction.CW) else path.addRect(window, Path.Direction.CW)
        canvas.drawPath(path, backgroundPaint)

        // ON_TOUCH shows the guidelines only while a drag holds a handle.
        if (guidelines == CropImageView.Guidelines.ON || (guidelines == CropImageView.Guidelines.ON_TOUCH && handle != 0)) {
            canvas.save()
            // For an oval the lines are clipped to it; save and restore remove the clip before the
            // border is drawn.
            if (oval) {
                path.reset()
                path.addOval(window, Path.Direction.CW)
                canvas.clipPath(path)
            }
            // Two lines each way split the window into thirds; a width of 300 from left 0 puts the
            // vertical lines at 100 and 200.
            for (i in 1..2) {
                val x = window.left + window.width() * i / 3
                val y = window.top + window.height() * i / 3
                canvas.drawLine(x, window.top, x, window.bottom, guidelinePaint)
                canvas.drawLine(window.left, y, window.right, y, guidelinePaint)
            }
            canvas.restore()
        }

        if (oval) canvas.drawOval(window, borderPaint) else canvas.drawRect(window, borderPaint)

        // Corner marks just outside the border.
        val o = cornerOffset + cornerPaint.strokeWidth / 2
        val l = window.left - o
        val t = window.top - o
        val r = window.right + o
        val b = window.bottom + o
        // Each corner gets two arms of cornerLength that run inward along its two edges.
        canvas.drawLine(l, t, l + cornerLength, t, cornerPaint)
        canvas.drawLine(l, t, l, t + cornerLength, cornerPaint)
        canvas.drawLine(r, t, r - cornerLength, t, cornerPaint)
        canvas.drawLine(r, t, r, t + cornerLength, cornerPaint)
        canvas.drawLine(l, b, l + cornerLength, b, cornerPaint)
        canvas.drawLine(l, b, l, b - cornerLength, cornerPaint)
        canvas.drawLine(r, b, r - cornerLength, b, cornerPaint)
        canvas.drawLine(r, b, r, b - cornerLength, cornerPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handle = handleAt(x, y)
                // Returning false on a touch that grabs nothing means this view gets no more
                // events from that gesture, so the gesture passes to views beneath.
                if (handle == 0) return false
                offsetX = x - window.left
                offsetY = y - window.top
                // Stops ancestors from intercepting the rest of the gesture while a handle is
                // held.
                parent.requestDisallowInterceptTouchEvent(true)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (handle == 0) return false
                if (handle == MOVE) move(x, y) else resize(x, y)
                invalidate()
                // Each move reports false, so CropImageView only maps the window back to bitmap
                // pixels; its auto zoom waits for the final true.
                onWindowChanged?.invoke(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (handle == 0) return false
                // Clearing handle ends the drag and hides ON_TOUCH guidelines on the next draw.
                handle = 0
                invalidate()
                onWindowChanged?.invoke(true)
            }
        }
        return true
    }

    /** Which edges lie within the touch radius of (x, y); the nearer one of two opposite edges. */
    private fun handleAt(x: Float, y: Float): Int {
        var h = 0
        if (y > window.top - touchRadius && y < window.bottom + touchRadius) {
            val dl = abs(x - window.left)
            val dr = abs(x - window.right)
            // With left 100, right 400 and radius 24, x = 110 gives dl 10 and picks LEFT. A corner
            // touch sets one horizontal and one vertical bit, for example LEFT or TOP = 3.
            if (min(dl, dr) < touchRadius) h = h or if (dl < dr) LEFT else RIGHT
        }
        if (x > window.left - touchRadius && x < window.right + touchRadius) {
            val dt = abs(y - window.top)
            val db = abs(y - window.bottom)
            if (min(dt, db) < touchRadius) h = h or if (dt < db) TOP else BOTTOM
        }
        // MOVE is chosen only when no edge is within reach and the point is inside, so edges win
        // near the border.
        return if (h == 0 && window.contains(x, y)) MOVE else h
    }

    private fun move(x: Float, y: Float) {
        // Clamped so the whole window stays in bounds: left may range from bounds.left up to
        // bounds.right minus the window width.
        val left = max(bounds.left, min(x - offsetX, bounds.right - window.width()))
        val top = max(bounds.top, min(y - offsetY, bounds.bottom - window.height()))
        window.offsetTo(left, top)
    }

    /**
     * low is tested first, so when the bounds are narrower than twice snapRadius, a point near
     * both edges snaps to low.
     */
    private fun snap(v: Float, low: Float, high: Float) = when {
        abs(v - low) < snapRadius -> low
        abs(high - v) < snapRadius -> high
        else -> v
    }

    private fun resize(touchX: Float, touchY: Float) {
        // The snapped point drives the edges, so a drag that ends near a bounds edge lands exactly
        // on it.
        val x = snap(touchX, bounds.left, bounds.right)
        val y = snap(touchY, bounds.top, bounds.bottom)
        // A corner drag has two bits set and moves two edges at once.
        val left = handle and LEFT != 0
        val right = handle and RIGHT != 0
        val top = handle and TOP != 0
        val bottom = handle and BOTTOM != 0
        // Free mode moves each held edge on its own. For example, LEFT with right at 300, minWidth
        // 40 and x 290 gives min(290, 260) = 260, which is then raised to at least bounds.left.
        if (!fixedAspectRatio) {
            // The bounds win over the minimum size.
            if (left) window.left = max(bounds.left, min(x, window.right - minWidth))
            if (right) window.right = min(bounds.right, max(x, window.left + minWidth))
            if (top) window.top = max(bounds.top, min(y, window.bottom - minHeight))
            if (bottom) window.bottom = min(bounds.bottom, max(y, window.top + minHeight))
            return
        }
        // The dragged edges follow the finger from the opposite (anchored) edges; a side that is not
        // dragged keeps its centre, moved back inside the bounds when the window grows.
        val ratio = aspectRatioX.toFloat() / aspectRatioY
        val anchorX = if (left) window.right else window.left
        val anchorY = if (top) window.bottom else window.top
        // maxW and maxH are the room from the anchor to the bounds in the drag direction; a side
        // that is not dragged may use the full bounds size.
        val maxW = if (left) anchorX - bounds.left else if (right) bounds.right - anchorX else bounds.width()
        val maxH = if (top) anchorY - bounds.top else if (bottom) bounds.bottom - anchorY else bounds.height()
        val dragW = if (left) anchorX - x else if (right) x - anchorX else 0f
        val dragH = if (top) anchorY - y else if (bottom) y - anchorY else 0f
        // Whichever drag is larger in width terms wins; with ratio 2, dragW 100 and dragH 80 give
        // w = max(100, 160) = 160, so h = 80.
        var w = max(dragW, dragH * ratio)
        // w is first raised to the minimum size, then cut to the available room, so the bounds win
        // over the minimum here too.
        w = min(max(w, max(minWidth, minHeight * ratio)), min(maxW, maxH * ratio))
        val h = w / ratio
        window.left = when {
            left -> anchorX - w
            right -> anchorX
            else -> max(bounds.left, min(window.centerX() - w / 2, bounds.right - w))
        }
        // right and bottom are derived from left and top plus w and h, so the ratio stays exact.
        window.right = window.left + w
        window.top = when {
            top -> anchorY - h
            bottom -> anchorY
            else -> max(bounds.top, min(window.centerY() - h / 2, bounds.bottom - h))
        }
        window.bottom = window.top + h
    }

    /**
     * Separate bits let edges combine into corners; handleAt returns MOVE only when no edge bit is
     * set, so MOVE never mixes with them.
     */
    companion object {
        private const val LEFT = 1
        private const val TOP = 2
        private const val RIGHT = 4
        private const val BOTTOM = 8
        private const val MOVE = 16
    }
}
