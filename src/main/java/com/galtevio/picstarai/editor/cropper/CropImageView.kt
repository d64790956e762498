/*
 * The crop screen's view: the image (ImageView_image, drawn through a matrix) with a CropOverlayView
 * above it, both from layout_crop_overlay_view. The image can be rotated by quarter turns and
 * flipped; with auto zoom it zooms in on a small crop window and back out on a large one.
 * The window is kept in bitmap pixels (cropRect), so getCroppedImage cuts the full-resolution
 * region and turns it the way it is shown.
 */
package com.galtevio.picstarai.editor.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.galtevio.picstarai.R
import com.galtevio.picstarai.databinding.LayoutCropOverlayViewBinding

import kotlin.math.max
import kotlin.math.min

class CropImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class Guidelines { OFF, ON_TOUCH, ON }

    enum class CropShape { RECTANGLE, OVAL }

    enum class ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    private val binding = LayoutCropOverlayViewBinding.inflate(LayoutInflater.from(context), this)
    private val imageView = binding.ImageViewImage
    private val overlay = binding.CropOverlayView

    private var bitmap: Bitmap? = null
    private var scaleType = ScaleType.FIT_CENTER
    private var autoZoom = true
    private var maxZoom = 4

    // Rotations and flips as shown on screen, applied about the bitmap's centre.
    private val orientation = Matrix()
    private var zoom = 1f
    // Offset of the image centre from the view centre while zoomed.
    private var zoomX = 0f
    private var zoomY = 0f
    private val imageMatrix = Matrix()
    private val inverse = Matrix()

    private val cropRect = RectF()
    private var resetWindow = true
    private val rect = RectF()

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        context.obtainStyledAttributes(attrs, R.styleable.CropImageView).apply {
            scaleType = ScaleType.values()[getInt(R.styleable.CropImageView_cropScaleType, 0)]
            autoZoom = getBoolean(R.styleable.CropImageView_cropAutoZoomEnabled, true)
            maxZoom = getInt(R.styleable.CropImageView_cropMaxZoom, 4)
            if (getBoolean(R.styleable.CropImageView_cropFlipHorizontally, false)) orientation.postScale(-1f, 1f)
            if (getBoolean(R.styleable.CropImageView_cropFlipVertically, false)) orientation.postScale(1f, -1f)
            overlay.readAttributes(this)
            recycle()
        }
        overlay.onWindowChanged = { finished ->
            inverse.mapRect(cropRect, overlay.window)
            if (finished && autoZoom) zoomToWindow()
        }
    }

    fun setImageBitmap(bm: Bitmap) {
        bitmap = bm
        imageView.setImageBitmap(bm)
        resetCrop()
    }

    fun setGuidelines(guidelines: Guidelines) {
        overlay.guidelines = guidelines
    }

    fun setCropShape(shape: CropShape) {
        overlay.cropShape = shape
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
        resetCrop()
    }

    fun setAutoZoomEnabled(enabled: Boolean) {
        autoZoom = enabled
        if (!enabled) {
            resetZoom()
            updateImage()
        }
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        overlay.fixedAspectRatio = fixed
        resetCrop()
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        overlay.aspectRatioX = aspectRatioX
        overlay.aspectRatioY = aspectRatioY
        resetCrop()
    }

    /** Turns the image and the window with it; a fixed-ratio window starts again upright. */
    fun rotateImage(degrees: Int) {
        orientation.postRotate(degrees.toFloat())
        resetZoom()
        if (overlay.fixedAspectRatio) resetWindow = true
        updateImage()
    }

    fun flipImageHorizontally() {
        orientation.postScale(-1f, 1f)
        resetZoom()
        updateImage()
    }

    fun flipImageVertically() {
        orientation.postScale(1f, -1f)
        resetZoom()
        updateImage()
    }

    /** The bitmap under the crop window at full resolution, rotated and flipped as shown. */
    fun getCroppedImage(): Bitmap? {
        val bm = bitmap ?: return null
        val r = Rect()
        cropRect.round(r)
        if (!r.intersect(0, 0, bm.width, bm.height)) return null
        return Bitmap.createBitmap(bm, r.left, r.top, r.width(), r.height(), orientation, true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImage()
    }

    private fun resetZoom() {
        zoom = 1f
        zoomX = 0f
        zoomY = 0f
    }

    private fun resetCrop() {
        resetZoom()
        resetWindow = true
        updateImage()
    }

    /** Lays the image out for the scale type, orientation and zoom, and the window over it. */
    private fun updateImage() {
        val bm = bitmap ?: return
        if (width == 0 || height == 0) return
        val w = width.toFloat()
        val h = height.toFloat()
        rect.set(0f, 0f, bm.width.toFloat(), bm.height.toFloat())
        orientation.mapRect(rect)
        val fit = min(w / rect.width(), h / rect.height())
        val scale = zoom * when (scaleType) {
            ScaleType.FIT_CENTER -> fit
            ScaleType.CENTER -> 1f
            ScaleType.CENTER_CROP -> max(w / rect.width(), h / rect.height())
            ScaleType.CENTER_INSIDE -> min(1f, fit)
        }
        // A zoomed image leaves no empty space at an edge it can cover.
        val spareX = max(0f, rect.width() * scale - w) / 2
        val spareY = max(0f, rect.height() * scale - h) / 2
        zoomX = max(-spareX, min(zoomX, spareX))
        zoomY = max(-spareY, min(zoomY, spareY))

        imageMatrix.setTranslate(-bm.width / 2f, -bm.height / 2f)
        imageMatrix.postConcat(orientation)
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(w / 2 + zoomX, h / 2 + zoomY)
        imageMatrix.invert(inverse)
        imageView.imageMatrix = imageMatrix

        rect.set(0f, 0f, bm.width.toFloat(), bm.height.toFloat())
        imageMatrix.mapRect(rect)
        rect.intersect(0f, 0f, w, h)
        overlay.setBounds(rect)
        if (resetWindow) {
            overlay.resetWindow()
            resetWindow = false
        } else {
            imageMatrix.mapRect(rect, cropRect)
            overlay.setWindow(rect)
        }
        inverse.mapRect(cropRect, overlay.window)
    }

    /** Zooms so that the window fills about two thirds of the view, centred, when it got small or large. */
    private fun zoomToWindow() {
        val window = overlay.window
        val w = width.toFloat()
        val h = height.toFloat()
        val fill = min(w * 0.65f / window.width(), h * 0.65f / window.height())
        val newZoom = when {
            window.width() < w * 0.5f && window.height() < h * 0.5f -> min(maxZoom.toFloat(), zoom * fill)
            window.width() > w * 0.8f || window.height() > h * 0.8f -> max(1f, zoom * fill)
            else -> return
        }
        if (newZoom == zoom) return
        zoomX = (w / 2 + zoomX - window.centerX()) * newZoom / zoom
        zoomY = (h / 2 + zoomY - window.centerY()) * newZoom / zoom
        zoom = newZoom
        updateImage()
    }
}
