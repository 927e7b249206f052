/*
 * Tests StickerView's touch rules on one DrawableSticker: dragging, the corner zoom icon, the
 * delete icon, the locked state, and drawing a TextSticker that has no text. Before each test the
 * view gets 400x400 bounds and its icons, a listener that logs each callback's name, and a 100x100
 * bitmap sticker. The touch helper sends single-pointer MotionEvents through dispatchTouchEvent.
 * The test then reads the sticker's centre and scale back from its matrix.
 */
package dhn.test.android.stickerview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The touch rules: a 100x100 sticker placed at twice its size in the middle of a 400x400 view. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;
    private DrawableSticker sticker;
    /**
     * Method names of the listener callbacks, in call order; tests check only membership, with
     * contains.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void place() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        // The positions the tests expect, such as the starting centre (200, 200), are half of
        // these bounds.
        view.layout(0, 0, 400, 400);
        view.initIcons();
        // One proxy handler answers every StickerListener method, so each callback is logged by
        // name without a stub per method.
        view.setStickerListener((StickerView.StickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{StickerView.StickerListener.class}, (proxy, method, args) -> events.add(method.getName())));
        sticker = new DrawableSticker(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.addSticker(sticker);
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0 and meta state is 0; only the action and the point
        // change between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private PointF centre() {
        PointF centre = new PointF();
        // The two float arrays are scratch buffers that mapCenter takes along with the PointF it
        // fills.
        sticker.mapCenter(centre, new float[2], new float[2]);
        return centre;
    }

    private float scale() {
        float[] v = new float[9];
        sticker.getMatrix().getValues(v);
        // With uniform scale s and rotation t these entries are s·cos t and s·sin t, so their
        // length is s at any angle; after the zoom test's quarter turn they are about 0 and 4,
        // giving 4.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    @Test
    public void dragMovesTheTouchedSticker() {
        assertEquals(200, centre().x, 0.01);
        // The 2x sticker covers 100..300 on each axis, so (180, 190) is inside it; the move of
        // (+50, +30) takes the centre from (200, 200) to (250, 230) and leaves the scale at 2.
        touch(MotionEvent.ACTION_DOWN, 180, 190);
        touch(MotionEvent.ACTION_MOVE, 230, 220);
        touch(MotionEvent.ACTION_UP, 230, 220);
        assertEquals(250, centre().x, 0.01);
        assertEquals(230, centre().y, 0.01);
        assertEquals(2, scale(), 0.001);
        assertTrue(events.contains("onStickerDragged"));

        // A touch beside the sticker drags nothing.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 60, 60);
        // The centre keeps the x of 250 from the first drag.
        assertEquals(250, centre().x, 0.01);
    }

    @Test
    public void zoomIconScalesAndRotatesAboutTheCentre() {
        // The zoom icon sits on the bottom-right corner (300, 300); moving it to twice the
        // distance from the centre, a quarter turn on, doubles the size and turns by 90 degrees.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        // From the centre, the icon starts at (100, 100), length about 141.4 at 45 degrees, and
        // ends at (-200, 200), length about 282.8 at 135 degrees; the ratio 2 takes the scale from
        // 2 to 4, and the angle grows by 90.
        touch(MotionEvent.ACTION_MOVE, 0, 400);
        touch(MotionEvent.ACTION_UP, 0, 400);
        assertEquals(4, scale(), 0.001);
        assertEquals(90, sticker.getAngle(), 0.01);
        assertEquals(200, centre().x, 0.01);
        assertEquals(200, centre().y, 0.01);
        assertTrue(events.contains("onStickerZoomed"));
    }

    @Test
    public void textStickerWithoutTextDrawsItsBackgroundOnly() {
        // There is no assertion; the test passes as long as drawing does not throw.
        view.addSticker(new TextSticker(RuntimeEnvironment.getApplication()));
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void deleteIconRemovesTheStickerAndALockedViewIgnoresTouches() {
        view.setLocked(true);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        // While locked, the down at the centre and the move leave the sticker where it was.
        assertEquals(200, centre().x, 0.01);

        view.setLocked(false);
        // (100, 100) is the top-left corner of the 200x200 sticker area; a tap there removes the
        // sticker.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertNull(view.getCurrentSticker());
        assertTrue(events.contains("onStickerDeleted"));
        // With the sticker gone, a touch at its old centre selects nothing.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        assertNull(view.getCurrentSticker());
    }
}
