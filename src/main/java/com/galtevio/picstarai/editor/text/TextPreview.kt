/*
 * A sticker that draws a TextEdit as the text tool's preview shows it: its font, size, colour
 * with alpha, alignment and paddings, over an optional rounded background. The look is taken
 * when the sticker is made, so later edits of the shared TextEdit go to a new TextPreview.
 */
package com.galtevio.picstarai.editor.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import com.galtevio.picstarai.editor.sticker.Sticker
import kotlin.math.ceil

class TextPreview(context: Context, val txt: TextEdit) : Sticker() {

    private val paddingWidth: Int
    private val paddingHeight: Int
    private val radius: Float
    private val showBackground = txt.isShowBackground
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layout: StaticLayout

    init {
        val metrics = context.resources.displayMetrics
        paddingWidth = (txt.paddingWidth * metrics.density).toInt()
        paddingHeight = (txt.paddingHeight * metrics.density).toInt()
        radius = txt.bgBorder * metrics.density
        backgroundPaint.color = Color.argb(
            txt.bgAlpha, Color.red(txt.backgroundColor), Color.green(txt.backgroundColor), Color.blue(txt.backgroundColor)
        )

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = Typeface.createFromAsset(context.assets, "fonts/${txt.fontName}")
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, txt.size.toFloat(), metrics)
        paint.color = Color.argb(txt.textAlpha, Color.red(txt.textColor), Color.green(txt.textColor), Color.blue(txt.textColor))
        paint.shader = txt.textShader
        val alignment = when (txt.textAlign) {
            View.TEXT_ALIGNMENT_CENTER -> Layout.Alignment.ALIGN_CENTER
            View.TEXT_ALIGNMENT_TEXT_END, View.TEXT_ALIGNMENT_VIEW_END -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        // Lines wrap where the preview wrapped them; unmeasured text keeps its own line widths
        val lineWidth = if (txt.textWidth > 2 * paddingWidth) txt.textWidth - 2 * paddingWidth
        else ceil(Layout.getDesiredWidth(txt.text, paint)).toInt()
        layout = StaticLayout.Builder.obtain(txt.text, 0, txt.text.length, paint, lineWidth)
            .setAlignment(alignment)
            .build()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        canvas.saveLayerAlpha(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), alpha)
        if (showBackground) {
            canvas.drawRoundRect(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), radius, radius, backgroundPaint)
        }
        canvas.translate(paddingWidth.toFloat(), paddingHeight.toFloat())
        layout.draw(canvas)
        canvas.restore()
        canvas.restore()
    }

    override fun getWidth(): Int = layout.width + 2 * paddingWidth

    override fun getHeight(): Int = layout.height + 2 * paddingHeight
}
