/*
 * StickerView draws each icon at the corner point its gravity picks from getMappedBoundPoints, and
 * hit-tests touches within RADIUS of that point. It then forwards down, move and up here, and each
 * call passes on only when a delegate is set.
 */
package com.galtevio.picstarai.editor.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A handle drawn at one corner of the selected sticker: gravity 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. Touches on it go to its iconEvent.
 */
public class BitmapStickerIcon implements StickerIconEvent {

    // Radius of the disc behind the drawable, also the radius that hits the icon
    static final float RADIUS = 16 * Resources.getSystem().getDisplayMetrics().density;

    private final Drawable drawable;
    /**
     * Used as an index, times two, into the sticker's corner array, so it must be 0 to 3.
     */
    private final int gravity;
    /**
     * StickerView matches EDIT and FLIP here to choose which of two icons on one corner is shown.
     */
    private final String name;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity, String name) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.name = name;
    }

    public int getGravity() {
        return gravity;
    }

    public String getName() {
        return name;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawCircle(x, y, RADIUS, paint);
        // The drawable spans 60 percent of the disc's diameter, centred on the corner: at density
        // 2 the radius is 32 px, half is 19, and the drawable is a 38 px square.
        int half = (int) (RADIUS * 0.6f);
        drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        drawable.draw(canvas);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(stickerView, event);
    }
}
