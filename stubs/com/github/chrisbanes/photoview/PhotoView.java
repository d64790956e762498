// Stand-in for PhotoView (an image view the user can pinch to zoom, 1x to 3x, and drag while zoomed);
// the image keeps its scale type and the zoom is drawn over it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix zoom = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom.getValues(values);
                float factor = Math.max(1f, Math.min(MAX_SCALE, values[Matrix.MSCALE_X] * detector.getScaleFactor()))
                        / values[Matrix.MSCALE_X];
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int last = event.getPointerCount() - 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    zoom.postTranslate(event.getX(last) - lastX, event.getY(last) - lastY);
                    keepInside();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer may be the last one; follow one that stays down.
                last = event.getActionIndex() == last ? last - 1 : last;
                break;
        }
        lastX = event.getX(last);
        lastY = event.getY(last);
        return true;
    }

    // Keeps the zoomed view area covering the whole view, so no empty edge is dragged in.
    private void keepInside() {
        zoom.getValues(values);
        float s = values[Matrix.MSCALE_X];
        float dx = Math.max(getWidth() * (1 - s), Math.min(0f, values[Matrix.MTRANS_X]));
        float dy = Math.max(getHeight() * (1 - s), Math.min(0f, values[Matrix.MTRANS_Y]));
        zoom.postTranslate(dx - values[Matrix.MTRANS_X], dy - values[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }
}
