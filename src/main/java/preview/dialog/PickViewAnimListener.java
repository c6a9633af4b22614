/*
 * Copies each animation frame's value into a ColorPickView's animationProgress and asks the view
 * to redraw.
 */
package preview.dialog;

import android.animation.ValueAnimator;

import com.telmevia.coloringbook.Views.ColorPickView;

public final class PickViewAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final ColorPickView pickView;

    public PickViewAnimListener(ColorPickView colorPickView) {
        this.pickView = colorPickView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        pickView.animationProgress = (Float) valueAnimator.getAnimatedValue();
        pickView.invalidate();
    }
}
