/*
 * Keeps an ordered list of stickers and draws them over the layout's children, later ones on top.
 * Touches pass through onTouchDown, onTouchMove and onTouchUp, which share a mode together with
 * the matrix, centre, distance and angle saved when the gesture starts. Each move rebuilds the
 * current sticker's matrix from that saved downMatrix rather than adding to the previous frame.
 * Corner icons are hit-tested and drawn only after initIcons has filled iconHandlers, and the icon
 * handlers get this view back to act on the current sticker. A StickerListener, if set, hears
 * adds, deletes, touches, drags, clicks, double taps, icon zooms and releases.
 */
package dhn.test.android.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over the views below it. One finger drags the touched sticker, two fingers
 * or the corner zoom icon scale and rotate it, the other corner icon deletes it.
 */
public class StickerView extends FrameLayout {

    /** Position flags for addSticker; top with bottom, or none of the four, centres. */
    public static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;
    /**
     * ICON means the down event hit a corner icon, and the rest of the gesture goes to that icon's
     * handler.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_WITH_TWO_FINGER = 2, ICON = 3;
    /**
     * Radius of the drawn icons in pixels; findIcon accepts touches up to 1.5 times this, 45 px,
     * from the corner.
     */
    private static final float ICON_RADIUS = 30f;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    /**
     * bounds holds the sticker's four corners as x,y pairs in its own space, and mapped holds the
     * same corners on screen; both are reused by every draw and hit test.
     */
    private final float[] bounds = new float[8];
    private final float[] mapped = new float[8];
    /** Corner of each icon in the bound point order: 0 top-left, 3 bottom-right. */
    private final int[] iconCorners = {0, 3};
    /**
     * Same order as iconCorners: index 0 is the top-left icon and index 1 the bottom-right one.
     * While it is null, no icons are drawn or hit.
     */
    private StickerTouchListener[] iconHandlers;
    private StickerTouchListener currentIcon;
    private Sticker currentSticker;
    private StickerListener stickerListener;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    /**
     * Set when a gesture starts (down or second finger down) and read by every later move until
     * the next one starts.
     */
    private float downX, downY, oldDistance, oldRotation;
    /**
     * Event time of the last tap on a sticker, used to tell a double tap, under 300 ms later, from
     * a click.
     */
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        iconPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    /** A locked view ignores touches and draws no border or icons. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public StickerView setEditable(boolean editable) {
        return setLocked(!editable);
    }

    /** A constrained sticker keeps its centre inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /** Top-left icon deletes the current sticker, bottom-right icon zooms and rotates it. */
    public void initIcons() {
        // Index 0 removes the current sticker on a tap and ignores moves; index 1 keeps
        // StickerTouchAdapter's own handling.
        iconHandlers = new StickerTouchListener[]{new StickerTouchAdapter() {
            @Override
            public void onTouchMove(StickerView stickerView, MotionEvent event) {
            }

            @Override
            public void onStickerTapped(StickerView stickerView, MotionEvent event) {
                stickerView.removeCurrentSticker();
            }
        }, new StickerTouchAdapter()};
    }

    public StickerView setStickerListener(StickerListener listener) {
        this.stickerListener = listener;
        return this;
    }

    public StickerListener getOnStickerOperationListener() {
        return stickerListener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, CENTER);
    }

    /** Before the first layout the sticker is added once the view has its size. */
    public StickerView addSticker(Sticker sticker, int position) {
        // With a zero size the fit scale below would divide by zero, so the add is put on the
        // view's message queue to run later.
        if (getWidth() > 0 && getHeight() > 0) {
            addStickerImmediately(sticker, position);
        } else {
            post(new StickerRunnable(this, sticker, position));
        }
        return this;
    }

    /** Scales the sticker to half the view's smaller fit and places it by the position flags. */
    public void addStickerImmediately(Sticker sticker, int position) {
        // Example: a 400x200 view and a 100x100 sticker give min(4, 2) / 2 = 1, so the sticker
        // stays 100x100; with CENTER it lands at x = 150, y = 50.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        float w = sticker.getWidth() * scale, h = sticker.getHeight() * scale;
        // LEFT wins over RIGHT when both are set, while TOP and BOTTOM together fall back to the
        // vertical centre.
        float x = (position & LEFT) != 0 ? 0 : (position & RIGHT) != 0 ? getWidth() - w : (getWidth() - w) / 2;
        boolean top = (position & TOP) != 0, bottom = (position & BOTTOM) != 0;
        float y = top && !bottom ? 0 : bottom && !top ? getHeight() - h : (getHeight() - h) / 2;
        Matrix matrix = sticker.getMatrix();
        // setScale replaces whatever the matrix held, so a sticker added again loses its earlier
        // placement.
        matrix.setScale(scale, scale);
        matrix.postTranslate(x, y);
        // The new sticker becomes current, so it is drawn with its border right away unless the
        // view is locked.
        currentSticker = sticker;
        stickers.add(sticker);
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the given sticker in the current one's place, keeping the current matrix. */
    public boolean replaceSticker(Sticker sticker) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        // The index is taken before currentSticker changes, and the new sticker takes that slot so
        // the drawing order stays the same.
        int index = stickers.indexOf(currentSticker);
        if (sticker != currentSticker) {
            sticker.setMatrix(currentSticker.getMatrix());
            stickers.set(index, sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public void selectSticker(Sticker sticker) {
        // A sticker that is not in the list clears the selection instead of being selected.
        currentSticker = stickers.contains(sticker) ? sticker : null;
        invalidate();
    }

    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    public void clearStickers() {
        // No onStickerDeleted events are sent for stickers cleared this way.
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    public boolean removeCurrentSticker() {
        Sticker removed = currentSticker;
        // Returns false, with no listener call, when nothing is selected or the sticker is no
        // longer in the list.
        if (removed == null || !stickers.remove(removed)) {
            return false;
        }
        currentSticker = null;
        if (stickerListener != null) {
            stickerListener.onStickerDeleted(removed);
        }
        invalidate();
        return true;
    }

    /** A resized view keeps its stickers where they were relative to its centre. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped on the first layout, where the old size is 0. Example: growing from 400x200 to
        // 600x300 moves every sticker by (100, 50).
        if (oldw > 0 && oldh > 0) {
            for (Sticker sticker : stickers) {
                sticker.getMatrix().postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children in list order, so the last added is on top; findSticker
        // searches from the end to match.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Only the current sticker gets a border and icons, and a locked view shows neither.
        if (currentSticker == null || locked) {
            return;
        }
        currentSticker.fillBoundPoints(bounds);
        currentSticker.mapPoints(mapped, bounds);
        // The lines join corners 0-1, 0-2, 1-3 and 2-3, which traces the outline when the corners
        // run top-left, top-right, bottom-left, bottom-right.
        canvas.drawLine(mapped[0], mapped[1], mapped[2], mapped[3], borderPaint);
        canvas.drawLine(mapped[0], mapped[1], mapped[4], mapped[5], borderPaint);
        canvas.drawLine(mapped[2], mapped[3], mapped[6], mapped[7], borderPaint);
        canvas.drawLine(mapped[4], mapped[5], mapped[6], mapped[7], borderPaint);
        if (iconHandlers != null) {
            for (int corner : iconCorners) {
                canvas.drawCircle(mapped[corner * 2], mapped[corner * 2 + 1], ICON_RADIUS, iconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false lets touches pass to the views below while the view is locked.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The two-finger gesture is measured from pointers 0 and 1 as the second finger
                // lands; its centre stays at their midpoint until the gesture ends.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(currentSticker.getMatrix());
                    mode = ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any extra finger ends the gesture, and the finger left down does not
                // drag again until the next down.
                mode = NONE;
                break;
            default:
                break;
        }
        // Returning true after a taken down keeps the rest of the gesture coming to this view.
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        mode = NONE;
        // Icons are checked before stickers, so a touch on an icon wins even over a sticker lying
        // above that corner.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = ICON;
        } else {
            Sticker touched = findSticker(downX, downY);
            if (touched == null) {
                // A miss clears the selection and returns false, so the rest of this gesture is
                // not delivered here.
                currentSticker = null;
                invalidate();
                return false;
            }
            currentSticker = touched;
            mode = DRAG;
        }
        // The sticker's matrix and centre, plus the finger's distance and angle from that centre,
        // are the reference for the whole gesture; zoomAndRotateCurrentSticker measures from them.
        downMatrix.set(currentSticker.getMatrix());
        currentSticker.mapCenter(midPoint, new float[2], new float[2]);
        oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
        oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
        if (stickerListener != null) {
            stickerListener.onStickerTouched(currentSticker);
        }
        invalidate();
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        if (mode == DRAG) {
            // Translation is measured from the down point on the saved matrix, so the sticker
            // follows the finger exactly rather than by summed steps.
            moveMatrix.set(downMatrix);
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            currentSticker.setMatrix(moveMatrix);
            if (constrained) {
                // Runs after the move, so a sticker dragged past an edge stops with its centre on
                // that edge.
                constrainSticker(currentSticker);
            }
        } else if (mode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() >= 2) {
            // Example: fingers 100 px apart at the start and 150 px apart now give scale 1.5, and
            // a line turned from 0 to 30 degrees gives angle 30.
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float angle = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            moveMatrix.set(downMatrix);
            moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
            currentSticker.setMatrix(moveMatrix);
        } else if (mode == ICON) {
            currentIcon.onTouchMove(this, event);
        }
    }

    private void onTouchUp(MotionEvent event) {
        // Movement under 10 px on both axes from the down point counts as a tap.
        boolean tap = Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10;
        Sticker sticker = currentSticker;
        if (mode == ICON) {
            if (tap) {
                currentIcon.onStickerTapped(this, event);
            } else {
                currentIcon.onTouchUp(this, event);
            }
        } else if (mode == DRAG && sticker != null && stickerListener != null) {
            if (!tap) {
                stickerListener.onStickerDragged(sticker);
            } else if (event.getEventTime() - lastClickTime < 300) {
                stickerListener.onStickerDoubleTapped(sticker);
            } else {
                stickerListener.onStickerClicked(sticker);
            }
            // Only taps update lastClickTime; a drag leaves it as it was.
            if (tap) {
                lastClickTime = event.getEventTime();
            }
        }
        // sticker was captured before the icon handler ran, so a sticker just deleted by the icon
        // still gets onStickerReleased; a gesture already ended by pointer up gets none.
        if (sticker != null && stickerListener != null && mode != NONE) {
            stickerListener.onStickerReleased(sticker);
        }
        mode = NONE;
        invalidate();
    }

    /** Scales and rotates the current sticker about its centre as the pointer moves from the down point. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // oldDistance is 0 when the down point was the sticker's centre; returning here avoids
        // dividing by it.
        if (currentSticker == null || oldDistance == 0) {
            return;
        }
        // Example: dragging the zoom icon from 50 px to 100 px away from the centre doubles the
        // size.
        float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
        float angle = rotation(midPoint.x, midPoint.y, event.getX(), event.getY()) - oldRotation;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
        currentSticker.setMatrix(moveMatrix);
        if (stickerListener != null) {
            stickerListener.onStickerZoomed(currentSticker);
        }
    }

    private void constrainSticker(Sticker sticker) {
        PointF center = new PointF();
        sticker.mapCenter(center, new float[2], new float[2]);
        // Example: a centre at x = -20 gives dx = 20, which moves the centre back onto the left
        // edge.
        float dx = center.x < 0 ? -center.x : center.x > getWidth() ? getWidth() - center.x : 0;
        float dy = center.y < 0 ? -center.y : center.y > getHeight() ? getHeight() - center.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private StickerTouchListener findIcon(float x, float y) {
        if (currentSticker == null || iconHandlers == null) {
            return null;
        }
        currentSticker.fillBoundPoints(bounds);
        currentSticker.mapPoints(mapped, bounds);
        for (int i = 0; i < iconCorners.length; i++) {
            int c = iconCorners[i];
            if (distance(mapped[c * 2], mapped[c * 2 + 1], x, y) <= ICON_RADIUS * 1.5f) {
                // The icon's index picks its handler, so iconHandlers must line up with
                // iconCorners.
                return iconHandlers[i];
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        float[] point = {x, y};
        // Searching from the end makes the topmost drawn sticker win where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(point)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Angle of the line from the first point to the second, in degrees, as Matrix.postRotate
        // takes it.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /** Events of the stickers on this view. */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDragged(Sticker sticker);

        void onStickerTouched(Sticker sticker);

        void onStickerZoomed(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerReleased(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
