/*
 * Plays a Lottie hint animation inside the play area's hint container, feeding it one of three
 * bundled images chosen by hint type. The listener added before playback tears the animation down
 * when it ends. It empties and hides the container and clears the view's image, asset delegate and
 * listeners. The hint counter text is set in the finally block from ArtUtils.consumeHint, so it is
 * updated even if loading or setup throws.
 */
package app.coloring.listener;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import art.ArtUtils;
import util.Analytics;

import com.airbnb.lottie.LottieAnimationView;
import com.telmevia.coloringbook.PlayArea;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class HintAnimationTask implements Runnable {
    public final PlayArea area;
    public final int hintType;
    public final LottieAnimationView hintAnimation;
    public final int restoreHint;

    public HintAnimationTask(PlayArea area, int hintType, LottieAnimationView hintAnimation) {
        this.area = area;
        this.hintType = hintType;
        this.hintAnimation = hintAnimation;
        // Always 1 from this constructor, so the finally block below always consumes a hint and
        // rewrites the counter.
        this.restoreHint = 1;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap;
            // Type 1 maps to p1.png and type 2 to p2.png. Any other value, including 0 or
            // negatives, maps to p3.png.
            if (hintType == 1) {
                bitmap = Analytics.loadBitmap(area.getApplicationContext(), "images/p1.png");
            } else if (hintType == 2) {
                bitmap = Analytics.loadBitmap(area.getApplicationContext(), "images/p2.png");
            } else {
                bitmap = Analytics.loadBitmap(area.getApplicationContext(), "images/p3.png");
            }
            // Every image asset the animation asks for resolves to this one bitmap, whatever its
            // id.
            hintAnimation.setImageAssetDelegate(asset -> bitmap);
            final LinearLayout container = area.findViewById(R.id.paint_add_hint);
            hintAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    try {
                        if (container != null) {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }
                        hintAnimation.setImageDrawable(null);
                        hintAnimation.setImageAssetDelegate(null);
                        // Each run adds a new end listener, so removing all listeners here keeps
                        // listeners from piling up when the same view is played again.
                        hintAnimation.removeAllAnimatorListeners();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onAnimationRepeat(Animator animator) {
                }

                @Override
                public final void onAnimationStart(Animator animator) {
                }
            });
            // Without a hint container in the layout, the animation never plays and its end
            // listener never fires, but the hint is still consumed in finally. addView throws if
            // the view still has a parent; that is caught below.
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                container.addView(hintAnimation);
                hintAnimation.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (restoreHint == 1) {
                area.hintText.setText(String.valueOf(ArtUtils.consumeHint(hintType)));
            }
        }
    }
}
