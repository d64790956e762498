/*
 * Keeps stickers in a list that is drawn in order over the children and hit-tested from the end,
 * plus two references into it: handlingSticker, which gets the frame, icons and gestures, and
 * lastHandlingSticker, which outlives deselection. A press sets currentMode and saves downMatrix.
 * Each later move rebuilds the sticker's matrix from that start for a drag, a two-finger scale and
 * rotate, or an icon's handler. Icon handlers call back into public methods such as
 * zoomAndRotateCurrentSticker and flipCurrentSticker, which reuse the pivot and start values saved
 * on the press. returnBitmap renders the same content without selection marks.
 */
package com.galtevio.picstarai.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.galtevio.picstarai.editor.text.TextPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that draws stickers above its children. The selected (handling) sticker gets a
 * frame and the icons at its corners; one finger drags it, two fingers scale and rotate it, and a
 * double tap on a sticker is passed to the listener. While locked, touches are left alone.
 */
public class StickerView extends RelativeLayout {

    /**
     * Values of currentMode: set on a press, switched to two-finger zoom by a second finger, and
     * reset to NONE when any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ICON = 3;

    /**
     * Draw order is list order and hit tests walk it backwards, so where stickers overlap the last
     * added one is both on top and hit.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Order matters: for a shared corner the first eligible icon is the one shown and hit.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker's matrix at the start of the current gesture; each move rebuilds from it, so
     * rounding doesn't add up across events.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Pivot for scale and rotation: the midpoint of two fingers, or the sticker's mapped centre in
     * icon mode.
     */
    private final PointF midPoint = new PointF();
    /**
     * Distance in pixels under which a press and release count as a click rather than a drag.
     */
    private final int touchSlop;
    private final GestureDetector gestureDetector;

    private Sticker handlingSticker;
    /**
     * Survives deselection, so callers can reach the sticker last touched, double-tapped or added.
     */
    private Sticker lastHandlingSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked;
    /**
     * When true, drags keep the sticker's centre inside the view; scaling and rotation are not
     * limited.
     */
    private boolean constrained;
    private int currentMode = NONE;
    private float downX;
    private float downY;
    /**
     * Finger distance and angle in degrees at the gesture's start; moves divide and subtract
     * against them.
     */
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        iconPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Hit-tests again at the tap point rather than using the selection; a tap on no
                // sticker reports nothing.
                Sticker sticker = findHandlingSticker(e.getX(), e.getY());
                if (sticker != null) {
                    lastHandlingSticker = sticker;
                    if (onStickerOperationListener != null) onStickerOperationListener.onStickerDoubleTapped(sticker);
                }
                return true;
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas, true);
    }

    /**
     * With selection false the frame and icons are skipped, which returnBitmap uses for the
     * exported image.
     */
    private void drawStickers(Canvas canvas, boolean selection) {
        for (Sticker sticker : stickers) {
            if (sticker.isShow()) sticker.draw(canvas);
        }
        if (!selection || handlingSticker == null || !handlingSticker.isShow()) return;

        // Corners as x,y pairs: 0-1 left-top, 2-3 right-top, 4-5 left-bottom, 6-7 right-bottom;
        // the lines are the top, left, right and bottom edges.
        float[] p = handlingSticker.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        for (BitmapStickerIcon icon : iconsFor(handlingSticker)) {
            // Gravity g picks p[2g], p[2g+1]; gravity 3 gives p[6], p[7], the right-bottom corner.
            icon.draw(canvas, p[icon.getGravity() * 2], p[icon.getGravity() * 2 + 1], iconPaint);
        }
    }

    /**
     * The icons shown on a sticker, one a corner: icons that share a corner are told apart by
     * name, EDIT only for text stickers and FLIP only for the others; else the first one wins.
     */
    private List<BitmapStickerIcon> iconsFor(Sticker sticker) {
        List<BitmapStickerIcon> shown = new ArrayList<>();
        boolean[] taken = new boolean[4];
        boolean text = sticker instanceof TextPreview;
        for (BitmapStickerIcon icon : icons) {
            // && binds tighter than ||: EDIT is skipped on non-text stickers and FLIP on text
            // ones.
            if ("EDIT".equals(icon.getName()) && !text || "FLIP".equals(icon.getName()) && text) continue;
            // Later icons for a taken corner are dropped; gravity must be 0 to 3 to index this
            // array.
            if (taken[icon.getGravity()]) continue;
            taken[icon.getGravity()] = true;
            shown.add(icon);
        }
        return shown;
    }

    /**
     * Renders the children and the shown stickers, with no selection frame, into a new bitmap of
     * the view's size. It only reads the view, so it may run off the main thread.
     */
    public Bitmap returnBitmap() {
        // Needs a laid-out view, since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden and fully transparent children are skipped; each other one is drawn in its
            // own alpha layer (0.5 becomes 128), offset to its left and top, since View.draw
            // paints in the child's own coordinates.
            if (child.getVisibility() != VISIBLE || child.getAlpha() == 0) continue;
            int count = canvas.saveLayerAlpha(null, Math.round(child.getAlpha() * 255));
            canvas.translate(child.getLeft(), child.getTop());
            child.draw(canvas);
            canvas.restoreToCount(count);
        }
        drawStickers(canvas, false);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The beauty hook gets the raw down point before any hit test, so it hears presses
                // that miss every sticker.
                if (onStickerOperationListener != null) onStickerOperationListener.onTouchDownForBeauty(x, y);
                // Returning false on a miss gives up the gesture, so later moves and the up are
                // not delivered here and the detector never sees them.
                if (!onTouchDown(event)) return false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom, and not while an icon is being dragged; a
                // third finger is ignored.
                if (handlingSticker != null && currentMode != ICON && event.getPointerCount() == 2) {
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Saving the matrix again here keeps any drag so far and bases the zoom on it.
                    downMatrix.set(handlingSticker.getMatrix());
                    currentMode = ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (onStickerOperationListener != null) onStickerOperationListener.onTouchDragForBeauty(x, y);
                onTouchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends whatever mode is active, icon drags included; the
                // remaining finger moves nothing until a new press.
                if (currentMode == ZOOM_WITH_TWO_FINGER && handlingSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                currentMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (onStickerOperationListener != null) onStickerOperationListener.onTouchUpForBeauty(x, y);
                onTouchUp(event);
                break;
        }
        // After the touch is handled, so a double tap finds its sticker selected and last handled
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Picks the icon or the sticker under the touch; a touch on neither deselects and is not
     * taken, so the parent can have it.
     */
    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        currentMode = DRAG;
        // Icons are checked before stickers, so an icon lying over another sticker still wins;
        // only the selected sticker's icons are tested.
        currentIcon = findCurrentIcon(downX, downY);
        if (currentIcon != null) {
            currentMode = ICON;
            // The icon's pivot is the sticker's centre, not the fingers; the distance and angle
            // from that centre to the press are what zoomAndRotateCurrentSticker compares against.
            PointF center = handlingSticker.getMappedCenterPoint();
            midPoint.set(center.x, center.y);
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.onActionDown(this, event);
            return true;
        }

        handlingSticker = findHandlingSticker(downX, downY);
        invalidate();
        if (handlingSticker == null) {
            currentMode = NONE;
            if (onStickerOperationListener != null) onStickerOperationListener.onStickerTouchOutside();
            return false;
        }
        lastHandlingSticker = handlingSticker;
        downMatrix.set(handlingSticker.getMatrix());
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerTouchedDown(handlingSticker);
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (currentMode == ICON) {
            currentIcon.onActionMove(this, event);
        } else if (currentMode == DRAG && handlingSticker != null) {
            // Example: a press at (100,100) and a move to (130,90) shift the start matrix by
            // (30,-10), not the current one.
            moveMatrix.set(downMatrix);
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            handlingSticker.setMatrix(moveMatrix);
            // Applied after the move, so a drag past an edge stops the centre on that edge.
            if (constrained) constrainSticker(handlingSticker);
        } else if (currentMode == ZOOM_WITH_TWO_FINGER && handlingSticker != null && event.getPointerCount() > 1) {
            // Example: fingers 100 px apart at start and 150 px now give scale 1.5; angles of 0
            // and 30 degrees give a 30 degree turn, both about midPoint.
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float angle = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            moveMatrix.set(downMatrix);
            moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
            handlingSticker.setMatrix(moveMatrix);
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (currentMode == ICON) {
            currentIcon.onActionUp(this, event);
        } else if (currentMode == DRAG && handlingSticker != null && onStickerOperationListener != null) {
            // A move under touchSlop on both axes is a click, anything more a drag; it is measured
            // from the press, not along the path.
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
            } else {
                onStickerOperationListener.onStickerDragFinished(handlingSticker);
            }
        }
        currentMode = NONE;
        currentIcon = null;
        invalidate();
    }

    /**
     * Scales and rotates the selected sticker about its centre as the touch moves away from or
     * around it (the zoom icon's move).
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        // Example: centre (200,200) and press (250,200) give distance 50 and angle 0; a move to
        // (200,300) gives 100 and 90, so the sticker doubles and turns 90 degrees clockwise on
        // screen.
        float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
        float angle = rotation(midPoint.x, midPoint.y, event.getX(), event.getY()) - oldRotation;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
    }

    public void removeCurrentSticker() {
        if (handlingSticker == null) return;
        Sticker sticker = handlingSticker;
        stickers.remove(sticker);
        // The listener gets the removed sticker after removal; lastHandlingSticker may still refer
        // to it.
        handlingSticker = null;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(sticker);
        invalidate();
    }

    public void flipCurrentSticker() {
        if (handlingSticker == null) return;
        // Only the flag changes and the matrix is untouched; the mirror is applied in the
        // sticker's draw.
        handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    public void alignHorizontallyCurrentSticker() {
        if (handlingSticker == null) return;
        // Moves the centre to the view's horizontal middle and leaves y: centre x 100 in a 500 px
        // view shifts by 150.
        handlingSticker.getMatrix().postTranslate(getWidth() / 2f - handlingSticker.getMappedCenterPoint().x, 0);
        invalidate();
    }

    /**
     * Keeps the sticker's centre inside the view.
     */
    private void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Each term is nonzero only past an edge: centre x -20 gives dx 20, and centre x 520 in a
        // 500 px view gives dx -20.
        float dx = Math.max(0, -center.x) + Math.min(0, getWidth() - center.x);
        float dy = Math.max(0, -center.y) + Math.min(0, getHeight() - center.y);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private BitmapStickerIcon findCurrentIcon(float x, float y) {
        // A hidden selection shows no icons, so none can be hit.
        if (handlingSticker == null || !handlingSticker.isShow()) return null;
        float[] p = handlingSticker.getMappedBoundPoints();
        for (BitmapStickerIcon icon : iconsFor(handlingSticker)) {
            float dx = p[icon.getGravity() * 2] - x;
            float dy = p[icon.getGravity() * 2 + 1] - y;
            // Comparing squared distances avoids a square root; the hit area is the drawn disc's
            // radius.
            if (dx * dx + dy * dy <= BitmapStickerIcon.RADIUS * BitmapStickerIcon.RADIUS) return icon;
        }
        return null;
    }

    // The topmost shown sticker under the point
    private Sticker findHandlingSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isShow() && sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Degrees from -180 to 180 from the first point to the second; with y pointing down, a
        // growing angle turns clockwise on screen, and a jump across 180 differs by a full circle,
        // so it gives the same turn.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Adds the sticker centred (scaled down to fit the view if it is larger), selects it and
     * tells the listener.
     */
    public void addSticker(Sticker sticker) {
        // Example: a 1000x500 sticker in a 500x500 view gets scale min(0.5, 1) = 0.5 and offset
        // (0,125); a smaller sticker keeps scale 1. A view with no size yet gives scale 0.
        sticker.setCenterScale(getWidth(), getHeight(), Math.min(1f, sticker.getFitScale(getWidth(), getHeight())));
        stickers.add(sticker);
        handlingSticker = sticker;
        lastHandlingSticker = sticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Selects the sticker; null deselects and keeps lastHandlingSticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) lastHandlingSticker = sticker;
        invalidate();
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void showLastHandlingSticker() {
        if (lastHandlingSticker != null) lastHandlingSticker.setShow(true);
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isConstrained() {
        return constrained;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        /**
         * Down is reported before the hit test, while unlocked; move and up only reach here when
         * the press hit a sticker or icon.
         */
        void onTouchDownForBeauty(float x, float y);

        void onTouchDragForBeauty(float x, float y);

        void onTouchUpForBeauty(float x, float y);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        /**
         * Sent when a press hits neither an icon nor a shown sticker, after the selection is
         * cleared.
         */
        void onStickerTouchOutside();
    }
}
