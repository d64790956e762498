/*
 * An image view that passes its current bitmap to a single listener after every image-changing
 * setter. Each override calls super first, so the new drawable is in place before the bitmap
 * property reads it, and only then notifies the listener. An owning view can use this to mirror
 * whatever image was last shown.
 */
package com.galtevio.picstarai.editor.editor

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri

import androidx.appcompat.widget.AppCompatImageView

import com.galtevio.picstarai.listener.OnSaveBitmap

/**
 * The lint check is suppressed because only the one-argument constructor exists, so the view is
 * created in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class EditImage(ctx: Context) : AppCompatImageView(ctx) {
    /**
     * There is one listener slot; assigning a new one replaces the old, and while it is null the
     * notifications are skipped.
     */
    var listener: OnSaveBitmap? = null

    override fun setImageBitmap(btm: Bitmap) {
        super.setImageBitmap(btm)
        // Super runs first so that bitmap reads the drawable just created from btm rather than the
        // previous one.
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageIcon(icon: Icon?) {
        super.setImageIcon(icon)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageMatrix(matrix: Matrix) {
        super.setImageMatrix(matrix)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageState(stateSet: IntArray, merge: Boolean) {
        super.setImageState(stateSet, merge)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageTintMode(mode: PorterDuff.Mode?) {
        super.setImageTintMode(mode)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        listener?.onGetBitmap(bitmap)
    }

    override fun setImageLevel(level: Int) {
        super.setImageLevel(level)
        listener?.onGetBitmap(bitmap)
    }

    /**
     * The current drawable's bitmap; null for a null drawable or any drawable that is not a
     * BitmapDrawable.
     */
    val bitmap: Bitmap?
        get() {
            val drawable: BitmapDrawable? = this.drawable as? BitmapDrawable
            return drawable?.bitmap
        }


    /**
     * Same effect as assigning listener directly.
     */
    fun setOnSaveBitmapListener(onSaveBitmap: OnSaveBitmap) {
        listener = onSaveBitmap
    }


}
