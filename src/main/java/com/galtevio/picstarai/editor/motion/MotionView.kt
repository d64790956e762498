package com.galtevio.picstarai.editor.motion

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * The motion tool's image area. It is measured to size the photo, and its display matrix places the
 * photo in the overlay views.
 */
class MotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * A copy of the matrix the drawable is shown with; the identity while there is no drawable.
     */
    val imageViewMatrix: Matrix
        get() = Matrix(imageMatrix)
}
