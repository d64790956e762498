package com.galtevio.picstarai.editor.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * The shape of the square tools: the mask's opaque part is cut out of what is drawn below it (so
 * the view behind shows through there) and the frame is drawn over it at the mask's size. It is
 * meant to be drawn in a layer, as SplashView does.
 */
public class SplashSticker extends Sticker {

    private final Bitmap mask;
    private final Bitmap frame;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SplashSticker(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), framePaint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return mask.getWidth();
    }

    @Override
    public int getHeight() {
        return mask.getHeight();
    }
}
