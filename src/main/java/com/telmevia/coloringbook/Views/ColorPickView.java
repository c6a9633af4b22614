/*
 * Draws one palette swatch as a filled disc in the brush colour, and when selected adds a ring of
 * the same colour around a shrinking disc. select starts a 200 ms animator whose updates go to a
 * PickViewAnimListener given this view, and onDraw reads selected and animationProgress to size
 * the disc.
 */
package com.telmevia.coloringbook.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import preview.dialog.PickViewAnimListener;

/**
 * A palette swatch: a disc of the brush colour; when selected a ring grows around it.
 */
public class ColorPickView extends View {
    /**
     * Only onDraw reads this; 0 leaves a thin gap between disc and ring, 1 gives the widest gap.
     */
    public float animationProgress;
    public boolean selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
    }

    public void setBrushColor(int color) {
        paint.setColor(color);
        ring.setColor(color);
        invalidate();
    }

    public void select() {
        // Returning early keeps a second select from restarting the ring animation.
        if (selected) {
            return;
        }
        selected = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new PickViewAnimListener(this));
        animator.start();
    }

    public void deselect() {
        selected = false;
        animationProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For an 80 px square view, radius is 40 and stroke is 5.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius / 8;
        // With radius 40 and stroke 5: unselected disc 35; selected at progress 1 it is 40 − 15 =
        // 25.
        float disc = selected ? radius - stroke * (1 + 2 * animationProgress) : radius - stroke;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, disc, paint);
        if (selected) {
            ring.setStrokeWidth(stroke);
            // The ring is centred half a stroke inside the edge, so it covers 35 to 40 and never
            // clips.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke / 2, ring);
        }
    }
}
