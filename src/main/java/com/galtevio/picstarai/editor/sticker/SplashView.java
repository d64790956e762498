package com.galtevio.picstarai.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square tools' image view: it shows its bitmap with one SplashSticker cut out of it, so the
 * view behind shows through the sticker's shape, and the sticker's frame on top. One finger moves
 * the sticker, two fingers scale it.
 */
public class SplashView extends AppCompatImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix downMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    private SplashSticker sticker;
    private int mode = NONE;
    private float downX;
    private float downY;
    private float oldDistance;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new sticker replaces the one shown, centred at three quarters of the view.
     */
    public void addSticker(SplashSticker sticker) {
        this.sticker = sticker;
        fitSticker();
        invalidate();
    }

    private void fitSticker() {
        sticker.setCenterScale(getWidth(), getHeight(), 0.75f * sticker.getFitScale(getWidth(), getHeight()));
    }

    // The tools resize the view after adding the first sticker, so it is centred again
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sticker != null) fitSticker();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer keeps the mask's cut to this view's own pixels
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        if (sticker != null) sticker.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(sticker.getMatrix());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event);
                    downMatrix.set(sticker.getMatrix());
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    sticker.setMatrix(downMatrix);
                    sticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float scale = distance(event) / oldDistance;
                    sticker.setMatrix(downMatrix);
                    sticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
