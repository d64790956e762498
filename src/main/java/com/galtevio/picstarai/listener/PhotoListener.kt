/*
 * A callback with one method, onPhoto, which receives a single String img.
 */
package com.galtevio.picstarai.listener

interface PhotoListener {
    fun onPhoto(img: String)
}
