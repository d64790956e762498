package com.galtevio.picstarai.listener

/**
 * orientation is a Configuration.ORIENTATION_* value.
 */
interface OnKeyboardHeight {
    fun onKeyboardHeight(keyboardHeight: Int, orientation: Int)
}
