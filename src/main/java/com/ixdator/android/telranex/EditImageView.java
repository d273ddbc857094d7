/*
 * Draws an image fitted and centred in the view as up to four stacked layers: the source bitmap
 * through the saturation paint, a second bitmap built from the source through the blur paint and
 * again through a paint with SCREEN blending, and finally the unfiltered source when its alpha is
 * above zero. setBitmap and onSizeChanged each store their input and then recompute the shared
 * destination rectangle that every layer is drawn into. The saturation, tint and temperature
 * setters, and the blur and screen alpha setters, only change the three TransportHolder objects.
 * Those changes reach the paints only when applyColorFilters builds a new color filter from each
 * holder, so that call must follow the setters before a draw can show them.
 */
package com.ixdator.android.telranex;

import filters.TransportHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.renderscript.Toolkit;

public final class EditImageView extends View
{
    /**
     * Aspect-fitted target in view pixels, shared by all four layers; it stays empty until both a
     * bitmap and a positive view size are known.
     */
    public final RectF destRect;
    public final Paint originalPaint;
    public final Paint saturationPaint;
    public final TransportHolder saturationAdjuster;
    public final Paint blurPaint;
    public final TransportHolder blurAdjuster;
    public final Paint screenPaint;
    public final TransportHolder screenAdjuster;
    /**
     * Set from onSizeChanged and zero before the first layout, which makes updateDestRect return
     * early.
     */
    public float viewWidth, viewHeight;
    public Bitmap sourceBitmap;
    public Bitmap blurredBitmap;

    public EditImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(true);
        // The view draws into its own layer, so the SCREEN layer blends with the pixels this view
        // has already drawn rather than with whatever lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        destRect = new RectF();
        originalPaint = new Paint();
        originalPaint.setFilterBitmap(true);
        originalPaint.setAntiAlias(true);
        // The unfiltered layer starts fully transparent, and onDraw skips it until
        // setOriginalAlpha gives it a positive value.
        originalPaint.setAlpha(0);
        saturationPaint = new Paint();
        saturationPaint.setFilterBitmap(true);
        saturationPaint.setAntiAlias(true);
        saturationAdjuster = new TransportHolder();
        blurPaint = new Paint();
        blurPaint.setFilterBitmap(true);
        blurPaint.setAntiAlias(true);
        blurAdjuster = new TransportHolder();
        screenPaint = new Paint();
        screenPaint.setFilterBitmap(true);
        screenPaint.setAntiAlias(true);
        // SCREEN blending can only lighten the pixels below, so this layer brightens the two
        // layers drawn before it.
        screenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        screenAdjuster = new TransportHolder();
    }

    /**
     * Scales the bitmap to the largest size that fits the view without cropping and centres it.
     * For a 400x200 bitmap (aspect 2) in a 1000x1000 view (aspect 1), the width is fixed at 1000,
     * the height is 1000*200/400 = 500, and the rectangle becomes (0, 250, 1000, 750). On an early
     * return the previous rectangle is kept.
     */
    public void updateDestRect()
    {
        if (null == sourceBitmap || viewWidth <= 0f || viewHeight <= 0f)
        {
            return;
        }
        final int width = sourceBitmap.getWidth();
        final int height = sourceBitmap.getHeight();
        final float oldAspect = (float) width / height;
        final float fitAspect = viewWidth / viewHeight;
        float fitWidth, fitHeight;
        // A bitmap wider than the view in proportion is limited by the view width; otherwise,
        // equal aspects included, the height limits it and the width follows.
        if (oldAspect > fitAspect)
        {
            fitWidth = viewWidth;
            fitHeight = (fitWidth * height) / width;
        }
        else
        {
            fitHeight = viewHeight;
            fitWidth = (fitHeight * width) / height;
        }
        final float halfWidth = fitWidth / 2f;
        final float halfHeight = fitHeight / 2f;
        final float centerX = viewWidth / 2f;
        final float centerY = viewHeight / 2f;
        destRect.set(centerX - halfWidth,
                centerY - halfHeight,
                centerX + halfWidth,
                centerY + halfHeight);
    }

    /**
     * Replaces each paint's filter with one freshly built from its holder, so every earlier setter
     * call becomes visible at the next draw.
     */
    public void applyColorFilters()
    {
        saturationPaint.setColorFilter(saturationAdjuster.createColorFilter());
        blurPaint.setColorFilter(blurAdjuster.createColorFilter());
        screenPaint.setColorFilter(screenAdjuster.createColorFilter());
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas)
    {
        super.onDraw(canvas);
        // Both bitmaps are set together in setBitmap, so the image is drawn either in full or not
        // at all.
        if (null == sourceBitmap || null == blurredBitmap)
        {
            return;
        }
        // The order is fixed: the filtered base, then the second bitmap through the blur paint,
        // then that bitmap again through SCREEN on top, and the original over everything.
        canvas.drawBitmap(sourceBitmap, null, destRect, saturationPaint);
        canvas.drawBitmap(blurredBitmap, null, destRect, blurPaint);
        canvas.drawBitmap(blurredBitmap, null, destRect, screenPaint);
        if (originalPaint.getAlpha() > 0)
        {
            canvas.drawBitmap(sourceBitmap, null, destRect, originalPaint);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateDestRect();
    }

    public void setBitmap(@NonNull final Bitmap bitmap)
    {
        sourceBitmap = bitmap;
        // The second bitmap is derived once for each new source and reused by two layers, so
        // changing a filter does not rebuild it.
        blurredBitmap = Toolkit.a(sourceBitmap);
        updateDestRect();
    }

    /**
     * The same value goes to all three holders so the three filtered layers stay in step; nothing
     * changes on screen until applyColorFilters runs.
     */
    public void setSaturation(final int value)
    {
        saturationAdjuster.setSaturation((float) value);
        blurAdjuster.setSaturation((float) value);
        screenAdjuster.setSaturation((float) value);
    }

    public void setTint(final int value)
    {
        saturationAdjuster.setTint((float) value);
        blurAdjuster.setTint((float) value);
        screenAdjuster.setTint((float) value);
    }

    public void setTemperature(final int value)
    {
        saturationAdjuster.setTemperature((float) value);
        blurAdjuster.setTemperature((float) value);
        screenAdjuster.setTemperature((float) value);
    }

    /**
     * Unlike the blur and screen alphas, this one goes straight onto the paint and needs no
     * applyColorFilters call; Paint clamps it to 0 to 255.
     */
    public void setOriginalAlpha(final int alpha)
    {
        originalPaint.setAlpha(alpha);
    }

    /**
     * Routed through the holder, so it only takes effect when applyColorFilters rebuilds the blur
     * paint's filter.
     */
    public void setBlurAlpha(final int alpha)
    {
        blurAdjuster.setAlpha(alpha);
    }

    public void setScreenAlpha(final int alpha)
    {
        screenAdjuster.setAlpha(alpha);
    }
}
