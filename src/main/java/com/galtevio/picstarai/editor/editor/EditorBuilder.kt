/*
 * Wraps an EditorView set up through the nested Builder and exports the editor's rendering as a
 * bitmap. The Builder takes a context and the editor view, defaults both view fields to the
 * editor's image view, and build copies its current values into a new instance. Saving renders
 * through Config.saveBtm and, when transparency is enabled, crops the result to the box around its
 * non-transparent pixels before handing it to the callback.
 */
package com.galtevio.picstarai.editor.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.galtevio.picstarai.listener.OnSaveBitmap
import com.galtevio.picstarai.utils.Config

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class EditorBuilder private constructor(builder: Builder) {
    var context: Context = builder.context
    private var editorView: EditorView = builder.editorView
    var defaultView: View = builder.defaultView
    var imageView: ImageView = builder.imageView
    val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var addedViews: MutableList<View> = ArrayList()
    private var redoViews: MutableList<View> = ArrayList()
    private var isPinchZoomable: Boolean = builder.isPinchZoomable
    private var textTypeface: Typeface? = builder.textTypeface
    private var emojiTypeface: Typeface? = builder.emojiTypeface


    companion object {
        /**
         * A pixel counts as empty only when its whole ARGB int is 0. If every pixel is 0, no loop
         * breaks, so smallX and smallY stay 0 and largeX and largeY keep the last column and
         * row, and the crop covers the whole bitmap.
         */
        fun removeTransparency(bitmap: Bitmap): Bitmap {
            val imgHeight = bitmap.height
            val imgWidth = bitmap.width
            var smallX = 0
            var largeX = imgWidth - 1
            var smallY = 0
            var largeY = imgHeight - 1

            // Pixels are stored row by row, so the pixel at column i and row j sits at index
            // imgWidth * j + i.
            val imgPixels = IntArray(imgWidth * imgHeight)
            bitmap.getPixels(imgPixels, 0, imgWidth, 0, 0, imgWidth, imgHeight)

            // Leftmost column holding a non-transparent pixel
            loop@ for (i in 0 until imgWidth) {
                for (j in 0 until imgHeight) {
                    if (imgPixels[imgWidth * j + i] != 0) {
                        smallX = i
                        break@loop
                    }
                }
            }

            // Topmost row holding a non-transparent pixel
            loop@ for (j in 0 until imgHeight) {
                // Scanning starts at smallX because every column to its left is already known to
                // be empty.
                for (i in smallX until imgWidth) {
                    if (imgPixels[imgWidth * j + i] != 0) {
                        smallY = j
                        break@loop
                    }
                }
            }

            // Rightmost column holding a non-transparent pixel
            loop@ for (i in imgWidth - 1 downTo smallX) {
                // The downTo bounds stop at smallX and smallY, so the scan never revisits the
                // empty left columns and top rows.
                for (j in imgHeight - 1 downTo smallY) {
                    if (imgPixels[imgWidth * j + i] != 0) {
                        largeX = i
                        break@loop
                    }
                }
            }

            // Bottommost row holding a non-transparent pixel
            loop@ for (j in imgHeight - 1 downTo smallY) {
                for (i in imgWidth - 1 downTo smallX) {
                    if (imgPixels[imgWidth * j + i] != 0) {
                        largeY = j
                        break@loop
                    }
                }
            }

            // Example: content filling columns 2..5 and rows 3..7 gives smallX 2, smallY 3, largeX
            // 5, largeY 7, so the crop starts at (2, 3) with width 4 and height 5.
            return Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1)
        }
    }

    /**
     * The default SaveSettings has isTransparencyEnabled true, so this path always crops.
     */
    fun saveStickerAsBitmap(onSaveBitmap: OnSaveBitmap) {
        saveStickerAsBitmap(SaveSettings.Builder().build(), onSaveBitmap)
    }

    /**
     * The callback runs synchronously on the calling thread, and Config.saveBtm is called once in
     * either branch.
     */
    private fun saveStickerAsBitmap(saveSettings: SaveSettings, onSaveBitmap: OnSaveBitmap) {
        onSaveBitmap.onGetBitmap(
            if (saveSettings.isTransparencyEnabled)
                removeTransparency(Config.saveBtm(editorView))
            else Config.saveBtm(editorView)
        )
    }

    class Builder(
        var context: Context,
        var editorView: EditorView
    ) {

        /**
         * This and imageView both default to the editor's overlay ImageView, so they refer to the
         * same view unless one is reassigned before build.
         */
        var defaultView: View = editorView.getOverlayView()

        var imageView: ImageView = editorView.getOverlayView()

        var emojiTypeface: Typeface? = null

        var textTypeface: Typeface? = null

        /**
         * Defaults to true; setPinchTextScalable changes it and returns the Builder so calls can
         * be chained.
         */
        var isPinchZoomable = true

        fun setPinchTextScalable(isPinchable: Boolean): Builder {
            isPinchZoomable = isPinchable
            return this
        }

        /**
         * The new instance copies the Builder's values at this moment, so later changes to the
         * Builder do not reach it.
         */
        fun build(): EditorBuilder {
            return EditorBuilder(this)
        }
    }
}
