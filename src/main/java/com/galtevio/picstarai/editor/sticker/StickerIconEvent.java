package com.galtevio.picstarai.editor.sticker;

import android.view.MotionEvent;

/**
 * What a BitmapStickerIcon does when it is touched; the view passes itself and the touch.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
