/*
 * A sticker view that shows the image being edited and keeps a linear undo and redo history of
 * bitmaps. init adds two children: an EditImage whose listener keeps currentBitmap in step, and a
 * plain ImageView laid over it with matching top and bottom. setImageSource records a new state
 * and drops any states that could still be redone. undo and redo only move currentIndex and show
 * that entry in both children.
 */
package com.galtevio.picstarai.editor.editor

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout

import com.galtevio.picstarai.editor.sticker.StickerView
import com.galtevio.picstarai.listener.OnSaveBitmap

class EditorView : StickerView {

    private lateinit var editImage: EditImage
    lateinit var imageView: ImageView
    private val bitmapList = ArrayList<Bitmap>()
    /**
     * Index of the shown state in bitmapList, or -1 while the history is empty; it always stays
     * between -1 and bitmapList.size - 1.
     */
    private var currentIndex = -1
    private var currentBitmap: Bitmap? = null

    /**
     * Every constructor calls init, so both children exist whichever one inflation or code uses.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        editImage = EditImage(context).apply {
            // Id 1 is what the ALIGN_TOP and ALIGN_BOTTOM rules below refer to.
            id = 1
            adjustViewBounds = true
            setOnSaveBitmapListener(object : OnSaveBitmap {
                override fun onGetBitmap(bitmap: Bitmap?) {
                    // This keeps currentBitmap matching the last image set on editImage, including
                    // images set through showState.
                    currentBitmap = bitmap
                }
            })
        }

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // RelativeLayout.TRUE turns the centering rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // The overlay receives the same attrs as the EditorView itself.
        imageView = ImageView(context, attrs).apply {
            id = 3
            visibility = VISIBLE
            alpha = 1f
        }

        val relativeParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        relativeParams.addRule(RelativeLayout.ALIGN_TOP, 1)
        relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1)
        addView(editImage, params)
        // The overlay is added second, so it is drawn above editImage.
        addView(imageView, relativeParams)
    }

    fun setImageSource(bitmap: Bitmap) {
        editImage.setImageBitmap(bitmap)
        imageView.setImageBitmap(bitmap)
        currentBitmap = bitmap
        // A new edit discards the states that could still be redone
        bitmapList.subList(currentIndex + 1, bitmapList.size).clear()
        bitmapList.add(Bitmap.createBitmap(bitmap))
        currentIndex++
    }

    /**
     * Shows a stored state in both children without changing the history.
     */
    private fun showState(bitmap: Bitmap) {
        editImage.setImageBitmap(bitmap)
        imageView.setImageBitmap(bitmap)
        currentBitmap = bitmap
    }

    fun undo() {
        Log.d("TAG", "undo: $currentIndex")
        // Index 0 is the oldest state, so undo stops there; with a single stored state it does
        // nothing.
        if (currentIndex > 0) {
            showState(bitmapList[--currentIndex])
        }
    }

    fun redo() {
        Log.d("TAG", "redo: $currentIndex")
        // Redo only moves into states still kept after currentIndex; any setImageSource call
        // clears them.
        if (currentIndex + 1 < bitmapList.size) {
            showState(bitmapList[++currentIndex])
        }
    }

    fun getCurrentBitmap(): Bitmap? {
        return currentBitmap
    }

    /**
     * Returns the overlay ImageView, the same object as imageView; EditorBuilder.Builder uses it
     * as its default views.
     */
    fun getOverlayView(): ImageView {
        return imageView
    }
}
