/*
 * Icon handler that turns a drag on a corner icon into scaling and rotation of the selected
 * sticker, and reports the finished zoom.
 */
package com.galtevio.picstarai.editor.event;

import android.view.MotionEvent;

import com.galtevio.picstarai.editor.sticker.StickerIconEvent;
import com.galtevio.picstarai.editor.sticker.StickerView;

/**
 * Dragging the icon scales and rotates the selected sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Uses the centre, distance, angle and start matrix that StickerView saved when the icon
        // was pressed, so each move is measured from that start.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null && stickerView.getCurrentSticker() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
