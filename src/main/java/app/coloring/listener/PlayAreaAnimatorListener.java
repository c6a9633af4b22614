/*
 * Tells the play area when an animation it watches has ended by calling onAnimationFinished after
 * the adapter's own handling. Start events only reach the adapter's method.
 */
package app.coloring.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.telmevia.coloringbook.PlayArea;

public final class PlayAreaAnimatorListener extends AnimatorListenerAdapter {
    public final PlayArea area;

    public PlayAreaAnimatorListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        PlayArea area = this.area;
        area.onAnimationFinished();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
