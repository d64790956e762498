package com.galtevio.picstarai.views

/**
 * A width:height proportion; ratio is width divided by height, so 9:16 gives 0.5625.
 */
open class AspectRatio(val width: Int, val height: Int) {
    val ratio: Float
        get() = width.toFloat() / height
}
