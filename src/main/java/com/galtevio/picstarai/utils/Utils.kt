package com.galtevio.picstarai.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.provider.OpenableColumns

object Utils {

    fun dpToPx(context: Context, dp: Int): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Uses the system display metrics, for callers with no context at hand.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Returns a copy of the bitmap drawn with the given alpha (0..255).
     */
    fun changeAlpha(bitmap: Bitmap, alpha: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, Paint().also { it.alpha = alpha })
        return result
    }

    /**
     * File path of a file or MediaStore URI; an empty string when none is known, so callers fall
     * back to reading the URI's stream.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): String {
        return FilePathUtil.getPath(context, uri) ?: ""
    }

    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0)
            }
        }
        return uri.lastPathSegment
    }

    /**
     * Splits "photo.jpg" into ["photo", "jpg"]; a name with no dot gives [name, ""].
     */
    fun splitFileName(name: String): Array<String> {
        return arrayOf(name.substringBeforeLast('.'), name.substringAfterLast('.', ""))
    }
}
