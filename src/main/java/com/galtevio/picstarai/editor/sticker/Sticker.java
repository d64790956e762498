package com.galtevio.picstarai.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something drawn over a view at its own size, moved, scaled and rotated by its matrix. A hidden
 * sticker (show false) is not drawn or touched.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private boolean show = true;
    // 0..255
    private int alpha = 255;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The corners left-top, right-top, left-bottom and right-bottom in view coordinates, as
     * x,y pairs; icon gravities 0..3 index them in the same order.
     */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * The largest scale at which the sticker fits in width x height.
     */
    float getFitScale(int width, int height) {
        return Math.min((float) width / getWidth(), (float) height / getHeight());
    }

    /**
     * Sets the sticker to the given scale, centred in width x height.
     */
    void setCenterScale(int width, int height, float scale) {
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - getWidth() * scale) / 2f, (height - getHeight() * scale) / 2f);
    }
}
