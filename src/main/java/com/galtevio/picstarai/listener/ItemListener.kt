/*
 * A callback with one method that receives a single Int position.
 */
package com.galtevio.picstarai.listener

interface ItemListener {
    fun onItemListener(position: Int)
}
