/*
 * Runs when the user confirms the watch-video dialog for a locked picture. A ready rewarded ad is
 * shown through RewardAdCaller. Failing that, a ready interstitial is shown, and the picture is
 * unlocked and launched when it closes. With neither ready, a cancelable loading dialog with a
 * countdown is shown while ads are requested.
 */
package app.coloring.list;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.view.View;
import android.widget.TextView;

import app.dialog.AdDialog;
import app.dialog.LoadingCountdown;
import app.dialog.LoadingGifDialog;
import logging.Logger2;

import com.telmevia.coloringbook.events.Analysis;

import art.ArtUtils;
import ads.AdManager;
import util.Analytics;
import util.AppConfig;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class VideoRewardCallback implements AdDialog.AdDialogListener {
    public final ExploreAdapter owner;
    public final String itemId;
    public final String flag;

    public VideoRewardCallback(ExploreAdapter owner, String itemId, String flag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = flag;
    }

    @Override
    public void onConfirm() {
        Analysis.get().send("pic_video_click", Logger2.rewardedPlacement);
        if (AdManager.isLoaded(Logger2.rewardedPlacement)) {
            AdManager.showRewarded(owner.activity, Logger2.rewardedPlacement,
                    new RewardAdCaller(owner, itemId, flag));
        } else {
            if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
                // Unlike the rewarded path, this path unlocks and launches on any close, because
                // status is not checked here.
                AdManager.showInterstitial(owner.activity, Logger2.interstitialPlacement, new MediationCaller() {
                    @Override
                    public final void onAdClosed(String adId, int status) {
                        super.onAdClosed(adId, status);
                        ArtUtils.unlockArt(owner.activity, itemId);
                        Analytics.logEvent("enter_by_reward");
                        AppConfig.notifyChanged(1);
                        ExploreAdapter.launchPlayArea(owner, itemId, flag, true);
                    }
                });
            } else {
                Activity activity = owner.activity;
                String placement = Logger2.rewardedPlacement;

                // AdLoadingCancelCallback carries the adapter, id and flag into the dialog's
                // dismiss handling.
                LoadingGifDialog.DismissListener dismissListener = new AdLoadingCancelCallback(owner, itemId, flag);

                LoadingGifDialog dialog = new LoadingGifDialog(activity);

                // show() comes before the findViewById calls because a dialog's content view is
                // only in place once the dialog has been created by showing it.
                dialog.show();
                dialog.setCancelable(true);

                dialog.listener = dismissListener;

                TextView msgView = dialog.findViewById(R.id.loading_msg);
                if (msgView != null) {
                    msgView.setVisibility(View.VISIBLE);
                    msgView.setText(R.string.video_loading);
                }

                TextView secondsView = dialog.findViewById(R.id.loading_seconds);
                secondsView.setVisibility(View.VISIBLE);
                // The countdown runs for countdownSeconds converted to milliseconds, so a value of
                // 5 gives 5000 ms; the started timer is kept in the dialog's timer field.
                dialog.timer = new LoadingCountdown(dialog, dialog.countdownSeconds * 1000, secondsView, placement).start();
            }
            // The refresh and rewarded load only run when no rewarded ad was ready, after either
            // fallback.
            AdManager.loadAds(owner.activity);
            AdManager.load(owner.activity, Logger2.rewardedPlacement);
        }
    }
}
