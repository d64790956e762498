package com.galtevio.picstarai

/**
 * Ad slot code ids of the current platform.
 */
object ConstantData {
    val currentBannerId = "YOUR_BANNER_ID"
    val currentOpenId = "YOUR_OPEN_ID"
    val currentNewScreenId = "YOUR_NEW_SCREEN_ID"
}
