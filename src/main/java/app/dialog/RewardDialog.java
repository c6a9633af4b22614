/*
 * Full-screen reward dialog shown over a PlayArea. A Lottie animation plays, then a second
 * animation starts and the claim button is revealed after 2500 ms, while a continue link and, if
 * allowed, the background close the dialog. The claim button prefers a rewarded ad, falls back to
 * an interstitial, and otherwise shows a loading toast; both fallbacks request new ads. Every
 * dismiss reports result 3 to rewardListener, and the ad callbacks ClaimAdCallback and
 * RewardVideoCallback add their own result after that.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.coloring.tm.monetize.MediationCaller;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ads.AdManager;

import logging.Logger2;

import com.airbnb.lottie.LottieAnimationView;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.events.Analysis;

import reward.RewardListener;
import stray.kids.kpop.coloring.paint.by.number.R;
import util.Analytics;
import util.ViewDelayHelper;

public final class RewardDialog extends Dialog {

    public final Activity activity;
    /**
     * Receives 3 on every dismiss, and 6 from the ad callbacks after a watched ad; may be null.
     */
    public RewardListener rewardListener;
    /**
     * Read only in onCreate, so setCancelable must run before the first show to decide whether the
     * background closes the dialog.
     */
    public boolean cancelable = true;
    /**
     * Also read only in onCreate, where it shows or hides the receive message.
     */
    public boolean showMessage = false;

    public RewardDialog(@NonNull PlayArea activity) {
        super(activity, R.style.pop_dialog_screen);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Runs on every call, so a listener hears 3 each time dismiss is called.
        if (rewardListener != null) {
            Launcher.startTime++;
            rewardListener.onRewardResult(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received);

        Window window = getWindow();
        // The window fills the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView receiveMessage = findViewById(R.id.receive_message);
        if (showMessage) {
            receiveMessage.setVisibility(View.VISIBLE);
        } else {
            receiveMessage.setVisibility(View.GONE);
        }

        View view = findViewById(R.id.dialog_reward_receive_bg);
        Drawable bg = view.getBackground();
        // Alpha 80 of 255 leaves the background about 31% opaque.
        bg.setAlpha(80);
        if (cancelable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }


        // Show an interstitial ad first if one is ready, and close the dialog once it is closed.
        final TextView receiveContinue = findViewById(R.id.receive_continue);
        receiveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded interstitial the dialog closes at once; with one, it closes
                // only after the ad closes, whatever its success value.
                if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
                    AdManager.showInterstitial(activity, Logger2.interstitialPlacement, new MediationCaller() {
                        @Override
                        public void onAdClosed(String placerId, int success) {
                            super.onAdClosed(placerId, success);
                            Analytics.logEvent("ad_interstitial_enter");
                            RewardDialog.this.dismiss();
                        }
                    });
                } else {
                    dismiss();
                }
            }
        });

        TextView textView = findViewById(R.id.btn_label);
        textView.setText(activity.getString(R.string.claim) + "+3");

        View actionButton = findViewById(R.id.action_button);
        LottieAnimationView animationView = findViewById(R.id.reward_animation);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LottieAnimationView lottieAnimationView = findViewById(R.id.claim_lottie_bg);
                lottieAnimationView.playAnimation();
                ViewDelayHelper.showDelayed(2500, actionButton);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animationView.playAnimation();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analysis.get().send("progress_reward_watch");

                // A rewarded ad goes to ClaimAdCallback, which reports 6 only when success is 1;
                // an interstitial goes to RewardVideoCallback, which reports 6 on any close.
                if (AdManager.isLoaded(Logger2.rewardedPlacement)) {
                    AdManager.showRewarded(activity, Logger2.rewardedPlacement, new ClaimAdCallback(RewardDialog.this));
                } else {
                    if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
                        AdManager.showInterstitial(activity, Logger2.interstitialPlacement, new RewardVideoCallback(RewardDialog.this));
                    } else {
                        Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
                    }
                    // Reached only when no rewarded ad was loaded, so a later tap has a chance to
                    // find one.
                    AdManager.loadAds(activity);
                    AdManager.load(activity, Logger2.rewardedPlacement);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_icon)).setImageResource(2131231137);
        findViewById(R.id.layout_btn_icon).setBackgroundResource(R.drawable.btn_theme_dialog_see_bg);

        // Fades the bottom layout from transparent to opaque over 1.5 s each time the dialog is
        // created.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        findViewById(R.id.layout_bottom).startAnimation(animation);
    }

    /**
     * Keeps the flag in step with the Dialog's own setting, so onCreate can decide on the
     * background listener.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }
}
