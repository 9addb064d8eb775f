package com.learn.englishurdu.nearme.gamecenter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A gallery page: shows its image whole and centred, zooms it with a two-finger pinch about the
 * fingers' focus (from fitted up to MAX_ZOOM times that) and moves the zoomed image with one
 * finger, never past its edges.
 */
public class TouchImageView extends ImageView {

    static final float MAX_ZOOM = 4f;

    Matrix matrix = new Matrix();
    /**
     * Scale relative to the fitted image.
     */
    float zoom = 1f;
    PointF last = new PointF();
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom to 1..MAX_ZOOM and turns it back into a step from the
                // current zoom: 3.5 times a gesture factor of 1.5 would be 5.25, so it becomes 4
                // and the step is 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixEdges();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the image and drops any zoom or pan, so zoom goes back to 1. A
        // drawable must be set by now, or drawableBounds throws.
        matrix.setRectToRect(drawableBounds(), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so it can track the pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with two fingers only zooms; panning needs exactly one.
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixEdges();
                }
                // Updated on every move, pinches included, so the next one-finger move does not
                // jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on with the drag from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
        }
        // Claims every event so the rest of the gesture comes here.
        return true;
    }

    /**
     * True while the image can still move to show more of itself on that side, so the pager
     * leaves the drag to this page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = imageRect();
        // Rounding ignores sub-pixel overhang, so a fitted image never claims the drag.
        return direction < 0 ? Math.round(r.left) < 0 : Math.round(r.right) > getWidth();
    }

    private RectF drawableBounds() {
        return new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
    }

    private RectF imageRect() {
        RectF r = drawableBounds();
        matrix.mapRect(r);
        return r;
    }

    /**
     * Centres the image along a side where it is smaller than the view, and elsewhere moves it
     * back so that no gap shows at its edges.
     */
    private void fixEdges() {
        RectF r = imageRect();
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Fits along this side, so it is centred: start 10, end 50 in size 100 shifts by 20,
            // to 30..70.
            return (size - start - end) / 2;
        }
        // A gap at the start is closed first: start -40, end 80 in size 100 shifts by 20.
        return start > 0 ? -start : Math.max(0, size - end);
    }
}
