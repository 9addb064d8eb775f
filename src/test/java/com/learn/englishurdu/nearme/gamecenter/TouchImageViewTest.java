/*
 * Drives a TouchImageView inside the launched app's pager with synthetic touch events, then reads
 * its image matrix to check the zoom limits, drag clamping at the image's edges, and the hand-off
 * between panning and page turning. Every assertion compares matrix entries or
 * canScrollHorizontally against the fitted state taken before any gesture.
 */
package com.learn.englishurdu.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchImageViewTest {

    ViewPager pager;
    TouchImageView page;
    /**
     * MSCALE_X right after launch, when onSizeChanged has fitted the image; the zoom limits are
     * checked against it.
     */
    float fitted;
    /**
     * Event clock; each synthetic event is stamped 20 ms after the previous one, so the detectors
     * see time advance.
     */
    long time;

    @Before
    public void start() throws Exception {
        pager = AppStart.launch().findViewById(R.id.ja);
        page = (TouchImageView) pager.getChildAt(0);
        fitted = value(Matrix.MSCALE_X);
    }

    private float value(int index) {
        float[] values = new float[9];
        page.getImageMatrix().getValues(values);
        return values[index];
    }

    /**
     * Sends the view a touch event with one finger at each (x, y) pair.
     */
    private void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Two fingers about the view's centre, their distance going from 2 * from to 2 * to.
     */
    private void pinch(float from, float to) {
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        touch(page, MotionEvent.ACTION_DOWN, x - from, y);
        // The pointer index shifted into the action names which finger went down; index 1 is the
        // second coordinate pair.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - from, y, x + from, y);
        for (int step = 1; step <= 10; step++) {
            // Half the span moves linearly in ten steps; for pinch(90, 150) the span grows from
            // 180 to 300, about 1.67 times.
            float half = from + (to - from) * step / 10;
            touch(page, MotionEvent.ACTION_MOVE, x - half, y, x + half, y);
        }
        touch(page, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - to, y, x + to, y);
        touch(page, MotionEvent.ACTION_UP, x - to, y);
    }

    /**
     * One finger from (x, y) moved by dx in steps.
     */
    private void drag(View view, float x, float y, float dx) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 10, y);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y);
    }

    @Test
    public void pinchZoomsBetweenFittedAndMore() {
        pinch(90, 150);
        assertTrue(value(Matrix.MSCALE_X) > fitted * 1.3f);
        // One shrink roughly undoes the first pinch; the second would go under fitted and is
        // clamped to zoom 1, so the scale ends exactly at fitted.
        pinch(150, 90);
        pinch(150, 90);
        assertEquals(fitted, value(Matrix.MSCALE_X), 0.0001f);
    }

    @Test
    public void dragMovesZoomedImageUpToItsEdge() {
        pinch(90, 150);
        float left = value(Matrix.MTRANS_X);
        assertTrue(left < 0);
        drag(page, 100, 100, 10);
        assertEquals(left + 10, value(Matrix.MTRANS_X), 0.5f);
        // A 1000 px drag would push the left edge far past 0, so fixEdges shifts it back by -left
        // and MTRANS_X settles at 0.
        drag(page, 100, 100, 1000);
        assertEquals(0, value(Matrix.MTRANS_X), 0.0001f);
    }

    @Test
    public void scrollsHorizontallyOnlyTowardSidesTheZoomedImageCanMoveTo() {
        // At fitted size the image lies inside the view width, so neither side reports room to
        // scroll.
        assertFalse(page.canScrollHorizontally(-1));
        assertFalse(page.canScrollHorizontally(1));
        pinch(90, 150);
        assertTrue(page.canScrollHorizontally(-1));
        assertTrue(page.canScrollHorizontally(1));
        drag(page, 100, 100, 1000);
        assertFalse(page.canScrollHorizontally(-1));
        assertTrue(page.canScrollHorizontally(1));
    }

    @Test
    public void pagerPansZoomedImageBeforeTurningThePage() {
        pinch(90, 150);
        float left = value(Matrix.MTRANS_X);
        // Dragging left makes ViewPager ask the page canScrollHorizontally(1); the zoomed image
        // still extends to the right, so the page pans and the pager stays on item 0.
        drag(pager, 250, 100, -200);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(value(Matrix.MTRANS_X) < left);

        // Shrinking to a span of 80 goes under fitted, clamps back to zoom 1 and centres the
        // image, so the next drag is left to the pager and turns to item 1.
        pinch(150, 40);
        drag(pager, 250, 100, -200);
        assertEquals(1, pager.getCurrentItem());
    }
}
