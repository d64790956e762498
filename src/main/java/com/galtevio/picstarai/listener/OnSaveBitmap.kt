package com.galtevio.picstarai.listener

import android.graphics.Bitmap

/**
 * A callback handed a Bitmap that may be null, so implementations must check it.
 */
interface OnSaveBitmap {
    fun onGetBitmap(bitmap: Bitmap?)
}
