/*
 * Decodes images from content URIs, shrinks and rotates them, and writes them to files, alongside
 * small bitmap helpers for aspect-fit scaling, alpha masking and tiling. compressImage and
 * resizeImage first build an output path with generateFilePath and then call one of the two
 * getScaledBitmap overloads. Both overloads read the bounds only, pick a power-of-two
 * inSampleSize, and decode. They then draw onto a target-sized bitmap through a scale matrix and
 * apply the EXIF rotation before the bitmap is compressed into the file. The Float overload keeps
 * the aspect ratio inside a maximum box, while the Int overload stretches to an exact size.
 */
package com.galtevio.picstarai.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    const val FILES_PATH = "Compress"

    /** Scales the bitmap to fit within w x h while keeping its aspect ratio. */
    fun getBitmapResize(btm: Bitmap, w: Int, h: Int): Bitmap {
        var newWidth = w
        var newHeight = h
        val width = btm.width
        val height = btm.height
        // Integer division truncates. For example, 400x200 into 100x100 gives scaledHeight
        // 200*100/400 = 50, which is at most 100, so the result is 100x50.
        if (width >= height) {
            val scaledHeight = height * w / width
            // The box is wider than the image's ratio, so height is capped instead. For example,
            // 400x300 into 200x100 gives scaledHeight 150 > 100, so newWidth = 200*100/150 = 133
            // and the result is 133x100.
            if (scaledHeight > h) {
                newWidth = w * h / scaledHeight
            } else {
                newHeight = scaledHeight
            }
        } else {
            val scaledWidth = width * h / height
            if (scaledWidth > w) {
                newHeight = h * w / scaledWidth
            } else {
                newWidth = scaledWidth
            }
        }
        return Bitmap.createScaledBitmap(btm, newWidth, newHeight, true)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // The fraction is truncated toward zero. For example, 3 dp at density 2.625 is 7.875,
        // which becomes 7 px.
        return (dp * density).toInt()
    }

    /**
     * Produces a bitmap the size of btm in which each pixel's alpha is multiplied by the mask's
     * alpha at the same spot (DST_IN), with the mask drawn at the top-left. maskBitmap must be
     * non-null; the !! throws otherwise.
     */
    fun maskBtm(btm: Bitmap, maskBitmap: Bitmap?): Bitmap {
        val btmNew = Bitmap.createBitmap(btm.width, btm.height, Bitmap.Config.ARGB_8888)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

        Canvas(btmNew).apply {
            drawBitmap(btm, 0f, 0f, null)
            drawBitmap(maskBitmap!!, 0f, 0f, paint)
        }

        paint.xfermode = null
        return btmNew
    }

    /**
     * Decodes the resource once and fills a width x height ARGB_8888 bitmap with it, repeating in
     * both directions starting at the origin.
     */
    fun getTiledBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap {

        val rect = Rect(0, 0, width, height)
        val options = BitmapFactory.Options()
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)

        val bitmapPaint = Paint().apply {
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        val btm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(btm).apply { drawRect(rect, bitmapPaint) }

        return btm
    }

    /**
     * Produces a bitmap of exactly fixedWidth x fixedHeight after rotation, stretching the image
     * without keeping its aspect ratio, or returns null if the target bitmap cannot be allocated.
     */
    private fun getScaledBitmap(
        context: Context,
        imageUri: Uri,
        fixedWidth: Int,
        fixedHeight: Int,
        bitmapConfig: Bitmap.Config
    ): Bitmap? {
        val path = Utils.getRealPathFromURI(context, imageUri)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Bounds stay -1 when the resolved path is missing or unreadable as a file, so the bounds
        // are read again from the content resolver stream.
        if (options.outWidth == -1 || options.outHeight == -1) {
            try {
                context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val orientation = getImageOrientation(path)
        // For 90/270 rotations the target is swapped before drawing, so the later rotation yields
        // the requested size. For example, 1080x1920 with ROTATE_90 is drawn as 1920x1080 and then
        // rotated to 1080x1920.
        val (width, height) = if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            Pair(fixedHeight, fixedWidth)
        } else {
            Pair(fixedWidth, fixedHeight)
        }
        options.apply {
            inSampleSize = calculateInSampleSize(options, width, height)
            inJustDecodeBounds = false
            // A 16 KiB scratch buffer for the decoder.
            inTempStorage = ByteArray(16 * 1024)
        }
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeFile(path, options) ?: context.contentResolver.openInputStream(imageUri)
                ?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resizedBitmap = try {
            Bitmap.createBitmap(width, height, bitmapConfig)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            null
        } ?: return null
        // After the full decode, outWidth/outHeight hold the sampled output size, so these ratios
        // map the decoded bitmap exactly onto the target. For example, 2000x1500 onto 1920x1080
        // gives 0.96 and 0.72.
        val ratioX = width / (options.outWidth).toFloat()
        val ratioY = height / (options.outHeight).toFloat()
        val scaleMatrix = Matrix().apply { setScale(ratioX, ratioY, 0f, 0f) }
        val canvas = Canvas(resizedBitmap)
        canvas.matrix = scaleMatrix
        // If decoding produced nothing, the blank target bitmap is still rotated and returned.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val orientationMatrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> orientationMatrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> orientationMatrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> orientationMatrix.postRotate(270f)
        }
        return Bitmap.createBitmap(
            resizedBitmap,
            0,
            0,
            resizedBitmap.width,
            resizedBitmap.height,
            orientationMatrix,
            true
        )
    }


    /**
     * Returns the EXIF orientation tag of the file, or ORIENTATION_NORMAL when the tag is absent
     * or reading fails.
     */
    private fun getImageOrientation(imagePath: String): Int {
        var orientation = ExifInterface.ORIENTATION_NORMAL
        try {
            val ei = ExifInterface(imagePath)
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return orientation
    }


    /**
     * Shrinks the image to fit inside maxWidth x maxHeight while keeping its ratio, never
     * enlarging it, and then applies the EXIF rotation. Returns null only when the target bitmap
     * cannot be allocated.
     */
    private fun getScaledBitmap(
        context: Context, imageUri: Uri,
        maxWidth: Float, maxHeight: Float,
        config: Bitmap.Config
    ): Bitmap? {

        val path = Utils.getRealPathFromURI(context, imageUri)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth == -1 || options.outHeight == -1) {
            try {
                context.contentResolver.openInputStream(imageUri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The box is applied to the stored, unrotated dimensions; rotation comes afterwards from
        // getMatrix.
        val (width, height) = calculateActualSize(
            options.outWidth,
            options.outHeight,
            maxWidth,
            maxHeight
        )
        // The sample size is computed from the original bounds still held in options, before the
        // decode overwrites them with the sampled size.
        options.apply {
            inSampleSize = calculateInSampleSize(this, width, height)
            inJustDecodeBounds = false
            inTempStorage = ByteArray(16 * 1024)
        }
        var bmp: Bitmap? = null
        try {
            bmp = BitmapFactory.decodeFile(path, options)
                ?: context
                    .contentResolver
                    .openInputStream(imageUri)
                    ?.use {
                        BitmapFactory.decodeStream(it, null, options)
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val scaledBitmap = try {
            Bitmap.createBitmap(width, height, config)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            null
        } ?: return null

        val ratioX: Float = width / options.outWidth.toFloat()
        val ratioY: Float = height / options.outHeight.toFloat()

        val scaleMatrix = Matrix().apply { setScale(ratioX, ratioY, 0f, 0f) }

        Canvas(scaledBitmap).apply {
            matrix = scaleMatrix
            if (bmp != null) {
                drawBitmap(bmp, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
            }
        }

        // Rotating with createBitmap swaps the output's width and height for 90 and 270 degrees.
        val matrix = getMatrix(path)
        return Bitmap.createBitmap(
            scaledBitmap, 0, 0,
            scaledBitmap.width, scaledBitmap.height, matrix, true
        )
    }


    /**
     * Returns the original size when it already fits. Otherwise it scales down so that the side
     * that overflows more relative to the box meets the box. For example, 4000x2000 (ratio 2) into
     * 816x612 (ratio 1.33) gives 816x(816/4000*2000) = 816x408. An equal ratio gives exactly the
     * desired size.
     */
    private fun calculateActualSize(
        actualWidth: Int, actualHeight: Int,
        desiredWidth: Float, desiredHeight: Float,
    ): Pair<Int, Int> {
        val imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val maxRatio = desiredWidth / desiredHeight
        return if (actualHeight > desiredHeight || actualWidth > desiredWidth) {
            when {
                imgRatio < maxRatio -> {
                    val width = (desiredHeight / actualHeight * actualWidth).toInt()
                    val height = desiredHeight.toInt()
                    Pair(width, height)
                }

                imgRatio > maxRatio -> {
                    val width = desiredWidth.toInt()
                    val height = (desiredWidth / actualWidth * actualHeight).toInt()
                    Pair(width, height)
                }

                else -> {
                    val width = desiredWidth.toInt()
                    val height = desiredHeight.toInt()
                    Pair(width, height)
                }
            }
        } else {
            Pair(actualWidth, actualHeight)
        }
    }


    /**
     * Builds a rotation for the 90, 180 and 270 EXIF values. Every other value, and any
     * IOException, gives an identity matrix.
     */
    private fun getMatrix(filePath: String): Matrix {
        var rotate = 0
        return try {
            val exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }
            Matrix().apply { postRotate(rotate.toFloat()) }
        } catch (e: IOException) {
            e.printStackTrace()
            Matrix()
        }
    }

    /**
     * Finds the largest power of two that keeps both halved dimensions at or above the request, so
     * the decoded image is never smaller than requested. For example, 4000x3000 with a request of
     * 1000x750 has halves 2000x1500; 1 and 2 pass, and 4 would give 500 < 1000, so the result is 4
     * and the decode is 1000x750. Images no larger than the request get 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int,
    ): Int {
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Writes a ratio-preserving, size-capped copy of the image using the Float overload. The
     * extension is the format's lowercased enum name, for example JPEG becomes "jpeg". The output
     * stream is opened before decoding, so the file exists even if no bitmap was produced, and the
     * File is returned either way.
     */
    fun compressImage(
        context: Context, imageUri: Uri,
        maxWidth: Float, maxHeight: Float,
        compressFormat: Bitmap.CompressFormat,
        bitmapConfig: Bitmap.Config,
        quality: Int,
        parentPath: String
    ): File? {
        val suffix = compressFormat.name.lowercase()
        val filePath = generateFilePath(context, parentPath, imageUri, suffix)
        return if (filePath != null) {
            FileOutputStream(filePath).use { out ->
                val bmp = getScaledBitmap(context, imageUri, maxWidth, maxHeight, bitmapConfig)
                bmp?.compress(compressFormat, quality, out)
            }
            File(filePath)
        } else {
            null
        }
    }

    /**
     * Same flow as compressImage, but through the Int overload, so the output is stretched to
     * exactly maxWidth x maxHeight after rotation.
     */
    fun resizeImage(
        context: Context, imageUri: Uri,
        maxWidth: Int, maxHeight: Int,
        compressFormat: Bitmap.CompressFormat,
        bitmapConfig: Bitmap.Config,
        quality: Int,
        parentPath: String
    ): File? {
        val suffix = compressFormat.name.lowercase()
        val filePath = generateFilePath(context, parentPath, imageUri, suffix)
        return if (filePath != null) {
            FileOutputStream(filePath).use { out ->
                val bmp = getScaledBitmap(context, imageUri, maxWidth, maxHeight, bitmapConfig)
                bmp?.compress(compressFormat, quality, out)
            }
            File(filePath)
        } else {
            null
        }
    }

    /**
     * Creates parentPath if needed and returns null only when mkdirs fails. The name is the first
     * element of splitFileName on the source's file name plus the extension, so the same source
     * always maps to the same path and FileOutputStream overwrites an earlier result.
     */
    private fun generateFilePath(
        context: Context, parentPath: String,
        uri: Uri, extension: String
    ): String? {
        val file = File(parentPath).run {
            if (!exists()) {
                val isSuccess = mkdirs()
                if (isSuccess) this else null
            } else {
                this
            }
        }
        return if (file != null) {
            val fileName = Utils.getFileName(context, uri)
            "${file.absolutePath}${File.separator}${Utils.splitFileName(fileName.toString())[0]}.$extension"
        } else {
            null
        }
    }
}
