package com.galtevio.picstarai.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object GetFromAsset {

    /**
     * Decodes an image from assets/, e.g. "pix/style_1.webp"; a missing file throws IOException.
     */
    fun getBitmapFromAsset(context: Context, path: String): Bitmap {
        return context.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
