/*
 * Draws a bitmap scaled to fit and centred in the view, dims the area outside a crop rectangle and
 * frames it. Both rectangles are in view coordinates. On ACTION_DOWN a touch picks a handle,
 * ACTION_MOVE passes the pointer delta to dragBy, and any other action ends the drag. Each change
 * of bitmap or view size recomputes imageRect and resets the crop rectangle, so the current
 * selection is lost. getRelativeRectToCrop turns the rectangle into fractions that a caller can
 * scale to the bitmap's pixel size.
 */
package com.ixdator.android.telranex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.telranex.listeners.AspectRatio;
import app.telranex.listeners.CropHandle;

/**
 * Shows a bitmap fitted in the view with a crop rectangle over it. The rectangle is dragged by its
 * edges, corners and inside, stays within the bitmap and, except in WH_FREE, keeps the selected
 * aspect ratio.
 */
public final class CropView extends View {

    public Bitmap bitmap;
    /** The fitted bitmap, in view coordinates. */
    public final RectF imageRect = new RectF();
    /** The crop rectangle, in view coordinates. */
    public final RectF cropRect = new RectF();
    /**
     * WH_FREE lets width and height change independently; other values fix width over height
     * through ratio().
     */
    public AspectRatio widthHeightRationMode = AspectRatio.WH_FREE;
    /**
     * The part grabbed on ACTION_DOWN; None means no drag is in progress.
     */
    public CropHandle handle = CropHandle.None;
    /**
     * Pointer position of the previous event, so each move applies only the new delta.
     */
    public float lastX, lastY;
    /**
     * Touch tolerance around each edge, 24dp; at density 2 that is 48px.
     */
    public final float touchRadius;
    /**
     * Smallest side the crop rectangle may have, 32dp, which is 64px at density 2.
     */
    public final float minSize;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 32 * density;
        // Semi-transparent black for the dimmed area outside the crop.
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * With no view size yet, updateImageRect returns early and onSizeChanged does the fitting
     * later.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateImageRect();
    }

    public AspectRatio getWidthHeightRationMode() {
        return widthHeightRationMode;
    }

    /** A fixed ratio replaces the rectangle by the largest one of that ratio, centred on the bitmap. */
    public void setWidthHeightRationMode(AspectRatio mode) {
        // Choosing WH_FREE leaves the current rectangle as it is.
        widthHeightRationMode = mode;
        if (mode != AspectRatio.WH_FREE) {
            resetCropRect();
        }
    }

    /** The crop rectangle as fractions (0..1) of the bitmap's width and height; null without a bitmap. */
    public RectF getRelativeRectToCrop() {
        // imageRect stays empty until a bitmap has been fitted to a laid-out view, and the check
        // also avoids dividing by zero.
        if (bitmap == null || imageRect.isEmpty()) {
            return null;
        }
        // Example: imageRect (0,100,1080,910) and cropRect (270,100,810,505) give (0.25, 0, 0.75,
        // 0.5); fraction clamps any float overshoot into 0..1.
        return new RectF(
                fraction((cropRect.left - imageRect.left) / imageRect.width()),
                fraction((cropRect.top - imageRect.top) / imageRect.height()),
                fraction((cropRect.right - imageRect.left) / imageRect.width()),
                fraction((cropRect.bottom - imageRect.top) / imageRect.height()));
    }

    private static float fraction(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** Width over height of the selected ratio; 0 for WH_FREE. */
    private float ratio() {
        switch (widthHeightRationMode) {
            case WH_9_16:
                return 9f / 16f;
            case WH_3_4:
                return 3f / 4f;
            case WH_1_1:
                return 1f;
            case WH_4_3:
                return 4f / 3f;
            case WH_16_9:
                return 16f / 9f;
            default:
                // WH_FREE falls here, and resetCropRect and dragBy treat 0 as having no fixed
                // ratio.
                return 0f;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    private void updateImageRect() {
        // Without a bitmap or a size, imageRect keeps its previous value.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1600 view and a 4000x3000 bitmap give scale min(0.27, 0.533) = 0.27, so
        // 1080x810 placed at (0,395,1080,1205).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        resetCropRect();
    }

    private void resetCropRect() {
        float r = ratio();
        if (r == 0f) {
            // Free mode selects the whole fitted bitmap.
            cropRect.set(imageRect);
            return;
        }
        float w = imageRect.width();
        // Tries full width first: for 16:9 on a 1080x810 imageRect h = 607.5, which fits; for
        // 9:16, h = 1920 is too tall, so h = 810 and w = 455.6.
        float h = w / r;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * r;
        }
        cropRect.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // The bitmap outside the crop rectangle is dimmed.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        // The side bands span only the crop's height, so they never overlap the top and bottom
        // bands and no corner is dimmed twice.
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to views behind this one.
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                // Only a consumed ACTION_DOWN brings the rest of the gesture to this view, so a
                // touch outside the rectangle gets no move events.
                return handle != CropHandle.None;
            case MotionEvent.ACTION_MOVE:
                if (handle == CropHandle.None) {
                    return false;
                }
                dragBy(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                handle = CropHandle.None;
                return true;
        }
    }

    /** Corners win over edges, edges over the inside; None when the touch misses the rectangle. */
    private CropHandle findHandle(float x, float y) {
        boolean nearLeft = Math.abs(x - cropRect.left) <= touchRadius;
        boolean nearRight = Math.abs(x - cropRect.right) <= touchRadius;
        boolean nearTop = Math.abs(y - cropRect.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= touchRadius;
        // Requires an edge hit to lie within that edge's span, widened by touchRadius, so a touch
        // far along the edge's line does not grab it.
        boolean alongX = x >= cropRect.left - touchRadius && x <= cropRect.right + touchRadius;
        boolean alongY = y >= cropRect.top - touchRadius && y <= cropRect.bottom + touchRadius;
        if (nearLeft && nearTop) return CropHandle.TopLeft;
        if (nearRight && nearTop) return CropHandle.TopRight;
        if (nearLeft && nearBottom) return CropHandle.BottomLeft;
        if (nearRight && nearBottom) return CropHandle.BottomRight;
        if (nearLeft && alongY) return CropHandle.Left;
        if (nearRight && alongY) return CropHandle.Right;
        if (nearTop && alongX) return CropHandle.Top;
        if (nearBottom && alongX) return CropHandle.Bottom;
        // Checked last, so a touch within touchRadius of an edge resizes instead of moving the
        // rectangle.
        if (cropRect.contains(x, y)) return CropHandle.Inside;
        return CropHandle.None;
    }

    private void dragBy(float dx, float dy) {
        if (handle == CropHandle.Inside) {
            // Clamps the move so the rectangle stops at the bitmap's edge with its size unchanged:
            // with imageRect.left 0, cropRect.left 10 and dx -30, dx becomes -10.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        boolean left = handle == CropHandle.Left || handle == CropHandle.TopLeft || handle == CropHandle.BottomLeft;
        boolean right = handle == CropHandle.Right || handle == CropHandle.TopRight || handle == CropHandle.BottomRight;
        boolean top = handle == CropHandle.Top || handle == CropHandle.TopLeft || handle == CropHandle.TopRight;
        boolean bottom = handle == CropHandle.Bottom || handle == CropHandle.BottomLeft || handle == CropHandle.BottomRight;
        // Works on a copy so that cropRect still holds the pre-drag size and the fixed sides that
        // the ratio step compares and anchors to.
        RectF r = new RectF(cropRect);
        // The left edge stays within the bitmap and at least minSize left of the right edge: with
        // right 500, left 400, minSize 64 and dx 80, left becomes min(436, 480) = 436.
        if (left) r.left = Math.max(imageRect.left, Math.min(r.right - minSize, r.left + dx));
        if (right) r.right = Math.min(imageRect.right, Math.max(r.left + minSize, r.right + dx));
        if (top) r.top = Math.max(imageRect.top, Math.min(r.bottom - minSize, r.top + dy));
        if (bottom) r.bottom = Math.min(imageRect.bottom, Math.max(r.top + minSize, r.bottom + dy));
        float ratio = ratio();
        if (ratio == 0f) {
            cropRect.set(r);
            return;
        }
        // With a fixed ratio the side opposite the handle stays put: the dragged size sets the
        // width, limited by the room up to the bitmap's edges in both directions.
        boolean horizontal = left || right;
        boolean vertical = top || bottom;
        float w;
        // A corner drag follows the axis with the larger change, height measured in width units by
        // multiplying by ratio; a drag of only the top or bottom edge is driven by height.
        if (horizontal && (!vertical || Math.abs(r.width() - cropRect.width()) >= Math.abs(r.height() - cropRect.height()) * ratio)) {
            w = r.width();
        } else {
            w = r.height() * ratio;
        }
        // The room is the span from the fixed opposite side to the bitmap's edge; a drag along the
        // other axis keeps the centre, so the full extent is the bound and the clamp below moves
        // the rectangle back inside.
        float roomX = left ? cropRect.right - imageRect.left : right ? imageRect.right - cropRect.left : imageRect.width();
        float roomY = top ? cropRect.bottom - imageRect.top : bottom ? imageRect.bottom - cropRect.top : imageRect.height();
        // The lower bound keeps both sides at least minSize: at ratio 2 width is at least 128 and
        // height 64 when minSize is 64. Example at ratio 1 with w 700, roomX 600 and roomY 800: w
        // becomes 600.
        w = Math.min(Math.max(w, Math.max(minSize, minSize * ratio)), Math.min(roomX, roomY * ratio));
        float h = w / ratio;
        // A left drag keeps the right side fixed, a right drag the left side, and a top or bottom
        // edge drag keeps the horizontal centre.
        float x0 = left ? cropRect.right - w : right ? cropRect.left : cropRect.centerX() - w / 2;
        float y0 = top ? cropRect.bottom - h : bottom ? cropRect.top : cropRect.centerY() - h / 2;
        // An edge drag keeps the other axis centred, moved back inside the bitmap if needed.
        x0 = Math.max(imageRect.left, Math.min(imageRect.right - w, x0));
        y0 = Math.max(imageRect.top, Math.min(imageRect.bottom - h, y0));
        cropRect.set(x0, y0, x0 + w, y0 + h);
    }
}
