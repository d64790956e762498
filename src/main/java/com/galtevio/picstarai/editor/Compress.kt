/*
 * Writes a smaller copy of an image file into a cache folder and hands the bitmap work to
 * ImageUtils. Instances come only from Builder, whose chained setters change one held Compress.
 * compressToFile limits the image to the max width and height, while resizeToFile targets the
 * fixed size. Both share the format, config, quality and output folder.
 */
package com.galtevio.picstarai.editor

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.galtevio.picstarai.utils.ImageUtils

import java.io.File

/**
 * The private constructor forces creation through Builder. Builder passes the application context,
 * so the compressor never holds an Activity.
 */
class Compress private constructor(private val ctx: Context) {
    private var maxWidth: Float = 720.0f
    private var maxHeight: Float = 720.0f
    private var fixWidth: Int = 720
    private var fixHeight: Int = 720
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    var quality: Int = 80
    private val destinationDirectoryPath: String

    init {
        val externalCacheDirs = ContextCompat.getExternalCacheDirs(ctx)
        // The first external cache entry can be null when that storage is unavailable. The path
        // then falls back to internal cacheDir, giving <cacheDir>/Compress.
        val file = externalCacheDirs.firstOrNull()
        destinationDirectoryPath =
            (file ?: ctx.cacheDir).path + File.separator + "Compress"
    }

    fun compressToFile(file: File): File {
        val uri = file.toUri()
        val compressed = ImageUtils.compressImage(
            ctx,
            uri,
            maxWidth,
            maxHeight,
            compressFormat,
            bitmapConfig,
            quality,
            destinationDirectoryPath
        )
        // A null result from ImageUtils means no output was written. The caller then gets the
        // original file back, so the return value is never null.
        return compressed ?: file
    }

    fun resizeToFile(file: File): File {
        val uri = file.toUri()
        val resized = ImageUtils.resizeImage(
            ctx,
            uri,
            fixWidth,
            fixHeight,
            compressFormat,
            bitmapConfig,
            quality,
            destinationDirectoryPath
        )
        return resized ?: file
    }

    class Builder(context: Context) {
        private val compressor: Compress = Compress(context.applicationContext)

        fun setMaxWidth(maxWidth: Float): Builder {
            compressor.maxWidth = maxWidth
            return this
        }

        fun setMaxHeight(maxHeight: Float): Builder {
            compressor.maxHeight = maxHeight
            return this
        }

        /**
         * Sets the fixed width used by resizeToFile.
         */
        fun setFixWidth(fixWidth: Int): Builder {
            compressor.fixWidth = fixWidth
            return this
        }

        fun setFixHeight(fixHeight: Int): Builder {
            compressor.fixHeight = fixHeight
            return this
        }

        fun setCompressFormat(compressFormat: Bitmap.CompressFormat): Builder {
            compressor.compressFormat = compressFormat
            return this
        }

        fun setQuality(quality: Int): Builder {
            compressor.quality = quality
            return this
        }

        /**
         * This returns the same instance on every call, so setters used after build() still change
         * a compressor already handed out.
         */
        fun build(): Compress {
            return compressor
        }
    }
}
