package com.galtevio.picstarai.model

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

/**
 * One mirror layout: the bitmap crop srcRect drawn into two or four destination rectangles, each
 * copy after the first through its matrix. A two-copy model has no rect3, rect4, matrix2 or
 * matrix3. touchMode tells which way a drag slides srcRect, and rectTotalArea is the area all
 * copies cover.
 */
class MirrorModel(
    val count: Int,
    val srcRect: RectF,
    val rect1: RectF,
    val rect2: RectF,
    val rect3: RectF?,
    val rect4: RectF?,
    val matrix1: Matrix,
    val matrix2: Matrix?,
    val matrix3: Matrix?,
    val touchMode: Int,
    val rectTotalArea: RectF
) {
    /**
     * srcRect rounded to whole pixels, the source that Canvas.drawBitmap takes.
     */
    val drawBitmapSrc = Rect()

    constructor(
        count: Int, srcRect: RectF, rect1: RectF, rect2: RectF, matrix1: Matrix, touchMode: Int,
        rectTotalArea: RectF
    ) : this(count, srcRect, rect1, rect2, null, null, matrix1, null, null, touchMode, rectTotalArea)

    init {
        updateBitmapSrc()
    }

    /**
     * Must be called after srcRect changes, or the old crop keeps being drawn.
     */
    fun updateBitmapSrc() {
        srcRect.round(drawBitmapSrc)
    }
}
