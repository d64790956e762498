package com.galtevio.picstarai.editor.event;

import android.view.MotionEvent;

import com.galtevio.picstarai.editor.sticker.StickerIconEvent;
import com.galtevio.picstarai.editor.sticker.StickerView;
import com.galtevio.picstarai.editor.text.TextPreview;

/**
 * Releasing the icon on a text sticker is reported as a double tap, which opens it for editing.
 */
public class EditTextIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null && stickerView.getCurrentSticker() instanceof TextPreview) {
            stickerView.getOnStickerOperationListener().onStickerDoubleTapped(stickerView.getCurrentSticker());
        }
    }
}
