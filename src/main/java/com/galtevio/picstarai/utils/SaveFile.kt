package com.galtevio.picstarai.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.galtevio.picstarai.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Writes images as <external storage>/Pictures/<app_name>/<name>.<ext>, the folder that
 * SaveFileActivity lists, and has the media scanner index them. Both overloads return the saved
 * file's path, or null when writing fails.
 */
object SaveFile {

    fun saveFile(
        ctx: Context,
        file: File,
        ext: String,
        name: String,
        scanListener: MediaScannerConnection.OnScanCompletedListener?
    ): String? {
        return save(ctx, ext, name, scanListener) { out -> file.inputStream().use { it.copyTo(out) } }
    }

    /**
     * "png" keeps transparency; any other ext is written as JPEG.
     */
    fun saveFile(
        ctx: Context,
        bitmap: Bitmap,
        ext: String,
        name: String,
        scanListener: MediaScannerConnection.OnScanCompletedListener?
    ): String? {
        val format = if (ext == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return save(ctx, ext, name, scanListener) { out -> bitmap.compress(format, 100, out) }
    }

    private fun save(
        ctx: Context,
        ext: String,
        name: String,
        scanListener: MediaScannerConnection.OnScanCompletedListener?,
        write: (OutputStream) -> Unit
    ): String? {
        return try {
            val folder = File(
                Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + File.separator + ctx.getString(R.string.app_name)
            )
            folder.mkdirs()
            val target = File(folder, "$name.$ext")
            FileOutputStream(target).use(write)
            MediaScannerConnection.scanFile(ctx, arrayOf(target.path), null, scanListener)
            target.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
