/*
 * Loads a typeface from the app's asset folder by file name and builds the list of numbered font
 * file names, choosing the ".otf" or ".ttf" extension for each index from fixed ranges.
 */
package com.galtevio.picstarai.editor.data

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

object FontFile {
    fun setFontByName(context: Context, textView: TextView, name: String) {
        // The asset path is "fonts/" plus the name, so names returned by getListFonts can be
        // passed in unchanged.
        textView.typeface = Typeface.createFromAsset(context.assets, "fonts/$name")
    }

    fun getListFonts(): MutableList<String> {
        val otfRanges = listOf(0..6, 8..9, 18..18, 23..23, 34..35, 37..38, 40..40)
        val ttfRanges = listOf(7..7, 10..10, 12..17, 19..22, 24..33, 39..39)

        // Indexes 11 and 36 fall in neither range and are dropped by mapNotNull. The result
        // therefore holds 39 names, for example 6 gives "6.otf", 7 gives "7.ttf", and there is no
        // "11.*".
        return (0..40).mapNotNull { index ->
            when {
                otfRanges.any { index in it } -> "$index.otf"
                ttfRanges.any { index in it } -> "$index.ttf"
                else -> null
            }
        }.toMutableList()
    }

}
