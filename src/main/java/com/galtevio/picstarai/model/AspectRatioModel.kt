package com.galtevio.picstarai.model

import com.galtevio.picstarai.views.AspectRatio

/**
 * Carries unselectItem and selectedItem alongside the ratio passed to AspectRatio.
 */
class AspectRatioModel (widthRatio: Int, heightRatio: Int, var unselectItem : Int, var selectedItem : Int, var name :String) : AspectRatio(widthRatio, heightRatio) {
}
