/*
 * Turns a hue shift into a ColorFilter. The public adjustHue starts from an identity ColorMatrix,
 * the private overload clamps the shift with cleanValue, builds a rotation matrix and concatenates
 * it on, then the result is wrapped in a ColorMatrixColorFilter.
 */
package com.galtevio.picstarai.utils

import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

object ColorFilterGenerator {

    fun adjustHue(degrees: Float): ColorFilter {

        val matrix = ColorMatrix()
        adjustHue(matrix, degrees)
        return ColorMatrixColorFilter(matrix)
    }

    private fun adjustHue(colorMatrix: ColorMatrix, degrees: Float) {
        var degrees = degrees
        degrees = cleanValue(degrees)
        // The clamped range of ±120 maps to ±π radians; 60 gives π/2, where cos is 0 and sin is 1.
        val radians = degrees / 120 * Math.PI.toFloat()
        // A zero shift returns early, so the filter stays identity and changes no pixel.
        if (radians == 0f) {
            return
        }
        val cosVal = Math.cos(radians.toDouble()).toFloat()
        val sinVal = Math.sin(radians.toDouble()).toFloat()
        // These weights sum to 1 and each row's sine terms cancel, so equal R, G and B stay equal.
        val lumR = 0.213f
        val lumG = 0.715f
        val lumB = 0.072f
        val mat = ColorMatrix(
            floatArrayOf(
                (lumR + cosVal * (1 - lumR) + sinVal * -lumR),
                (lumG + cosVal * -lumG + sinVal * -lumG),
                (lumB + cosVal * -lumB + sinVal * (1 - lumB)),
                0f,
                0f,
                (lumR + cosVal * -lumR + sinVal * 0.143f),
                (lumG + cosVal * (1 - lumG) + sinVal * 0.14f),
                (lumB + cosVal * -lumB + sinVal * -0.283f),
                0f,
                0f,
                (lumR + cosVal * -lumR + sinVal * -(1 - lumR)),
                (lumG + cosVal * -lumG + sinVal * lumG),
                (lumB + cosVal * (1 - lumB) + sinVal * lumB),
                0f,
                0f,
                0f,
                0f,
                0f,
                1f,
                0f,
                0f,
                0f,
                0f,
                0f,
                1f
            )

        )

        // Applies mat after the matrix's current contents; on the fresh identity from the public
        // overload, the result is mat itself.
        colorMatrix.postConcat(mat)
    }

    private fun cleanValue(p: Float): Float {
        return Math.min(120f, Math.max(-120f, p))
    }
}
