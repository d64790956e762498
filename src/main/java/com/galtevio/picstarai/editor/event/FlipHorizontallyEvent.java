/*
 * Icon handler that acts only when the finger lifts from the icon; the down and move calls do
 * nothing.
 */
package com.galtevio.picstarai.editor.event;

import android.view.MotionEvent;

import com.galtevio.picstarai.editor.sticker.StickerIconEvent;
import com.galtevio.picstarai.editor.sticker.StickerView;

/**
 * Mirrors the selected sticker left to right when the icon is released.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Toggles the flag, so a second release restores the sticker; with no selected sticker the
        // view does nothing.
        stickerView.flipCurrentSticker();
    }
}
