/*
 * Robolectric tests for CropView's touch handling. A 200x100 bitmap is fitted into a 1000x1000
 * view, so the relative crop rectangle is x/1000 across and (y-250)/500 down. Each drag sends
 * down, move and up at once, so one drag is a single step of the touch logic. The first test
 * covers free dragging of edges, corners and the inside. The second covers fixed ratios.
 */
package com.ixdator.android.telranex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.telranex.listeners.AspectRatio;

@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    // A 200x100 bitmap fitted in a 1000x1000 view fills x 0..1000, y 250..750.
    private CropView view() {
        CropView v = new CropView(RuntimeEnvironment.getApplication(), null);
        // Before a bitmap is set there is no crop rectangle, so the result is null.
        assertNull(v.getRelativeRectToCrop());
        v.layout(0, 0, 1000, 1000);
        v.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return v;
    }

    private void drag(CropView v, float x, float y, float dx, float dy) {
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void freeDragsMoveEdgesCornersAndInsideWithinTheBitmap() {
        CropView v = view();
        assertEquals(new RectF(0, 0, 1, 1), v.getRelativeRectToCrop());
        // The left edge at x 0 moves right by 100, to 0.1. The corner at (1000,750) moves by
        // (-300,-250), giving right 700/1000 = 0.7 and bottom (500-250)/500 = 0.5.
        drag(v, 0, 500, 100, 0);              // left edge
        drag(v, 1000, 750, -300, -250);       // bottom-right corner
        assertEquals(new RectF(0.1f, 0, 0.7f, 0.5f), v.getRelativeRectToCrop());
        // The 0.6 by 0.5 rectangle is moved by (-500,+900) and clamped, so it ends with its left
        // at 0 and its bottom at 1.
        drag(v, 400, 400, -500, 900);         // inside, stopped at the bitmap's edges
        assertEquals(new RectF(0, 0.5f, 0.6f, 1), v.getRelativeRectToCrop());
        // y 100 is above the rectangle, which now starts at view y 500.
        drag(v, 500, 100, 0, 300);            // outside the rectangle: nothing moves
        assertEquals(new RectF(0, 0.5f, 0.6f, 1), v.getRelativeRectToCrop());
    }

    @Test
    public void fixedRatioHoldsThroughDrags() {
        CropView v = view();
        v.setWidthHeightRationMode(AspectRatio.WH_1_1);
        // A square on a 200x100 bitmap is 100x100 pixels, that is 0.5 wide and full height,
        // centred at 0.25 to 0.75.
        assertEquals(new RectF(0.25f, 0, 0.75f, 1), v.getRelativeRectToCrop());
        // In bitmap pixels the x move is 20 and the y move is 10. The larger move wins, so the
        // square shrinks to 80 pixels: 0.4 wide and 0.8 high.
        drag(v, 750, 750, -100, -50);         // corner: the wider move sets the size
        assertEquals(new RectF(0.25f, 0, 0.65f, 0.8f), v.getRelativeRectToCrop());
        // Widening is capped by the bitmap's height of 100 pixels, so the square grows back to 0.5
        // by 1.
        drag(v, 650, 450, 1000, 0);           // right edge: limited by the bitmap's height
        assertEquals(new RectF(0.25f, 0, 0.75f, 1), v.getRelativeRectToCrop());
        v.setWidthHeightRationMode(AspectRatio.WH_16_9);
        RectF r = v.getRelativeRectToCrop();
        // The ratio is checked in pixels, not in relative units.
        assertEquals(16f / 9f, r.width() * 200 / (r.height() * 100), 0.001f);
    }
}
