/*
 * Holds a list of points with a color and a radius, and its companion object resolves a Uri to a
 * file system path. getPath handles content URIs by reading the MediaStore DATA column and file
 * URIs by returning the Uri's path. Every other case returns null.
 */
package com.galtevio.picstarai.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.provider.MediaStore

/**
 * Holds a defensive copy of the given points together with a color and radius.
 */
class FilePathUtil(
    arrayList: ArrayList<PointF>,
    color: Int,
    radius: Float
) {


    var points: ArrayList<PointF>
    var color: Int
    var radius: Float


    companion object {
        /**
         * A null scheme fails both comparisons and returns null. For content URIs only the first
         * row's DATA value is used, and a missing column or failed query is caught and also gives
         * null.
         */
        @SuppressLint("Range")
        fun getPath(context: Context, uri: Uri): String? {
            if (uri.scheme.equals("content", ignoreCase = true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                try {
                    context.contentResolver.query(uri, projection, null, null, null)
                        ?.use { cursor ->
                            val columnIndex =
                                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                            if (cursor.moveToFirst()) {
                                return cursor.getString(columnIndex)
                            }
                        }
                } catch (e: Exception) {
                    // Unresolvable path: fall through and return null
                }
            } else if (uri.scheme.equals("file", ignoreCase = true)) {
                return uri.path
            }
            return null
        }
    }

    init {
        this.points = ArrayList(arrayList)
        this.color = color
        this.radius = radius
    }
}
