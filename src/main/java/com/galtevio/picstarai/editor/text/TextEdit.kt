/*
 * The style of one text sticker: TextToolFragment edits it while its preview shows it, and
 * TextPreview draws it on the editor. Both hold the same object.
 */
package com.galtevio.picstarai.editor.text

import android.graphics.Color
import android.graphics.Shader
import android.view.View

class TextEdit {
    var text: String = ""
    // A file under assets/fonts, as named by FontFile.getListFonts(), and its index there
    var fontName: String = "0.otf"
    var fontIndex: Int = 0
    var textColor: Int = Color.WHITE
    var textAlpha: Int = 255
    var textShader: Shader? = null
    // In sp
    var size: Int = 30
    // One of View.TEXT_ALIGNMENT_*
    var textAlign: Int = View.TEXT_ALIGNMENT_CENTER
    var isShowBackground: Boolean = false
    var backgroundColor: Int = Color.BLACK
    var bgAlpha: Int = 255
    // Corner radius and paddings are in dp
    var bgBorder: Int = 0
    var paddingWidth: Int = 10
    var paddingHeight: Int = 10
    // The preview's measured size in px, padding included
    var textWidth: Int = 0
    var textHeight: Int = 0

    companion object {
        fun getDefaultProperties(): TextEdit = TextEdit()
    }
}
