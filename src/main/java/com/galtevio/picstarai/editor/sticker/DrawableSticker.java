/*
 * Wraps a drawable as a sticker; draw is wrapped in save and restore so the matrix and mirror stay
 * local to this sticker.
 */
package com.galtevio.picstarai.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size, with the sticker's matrix, flip and alpha.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // The mirror comes after the matrix, so it flips in the sticker's own coordinates, about
        // its centre, whatever its rotation.
        if (isFlippedHorizontally()) canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
