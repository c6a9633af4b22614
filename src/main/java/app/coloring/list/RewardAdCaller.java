/*
 * Handles the rewarded ad shown for a video-gated picture. When the ad closes with status 1, the
 * art is unlocked, the entry is logged and the picture opens in PlayArea as an ad-video entry; any
 * other close status is logged as a cancel.
 */
package app.coloring.list;

import android.coloring.tm.monetize.MediationCaller;

import logging.Logger2;

import art.ArtUtils;
import ads.AdManager;
import util.Analytics;
import util.AppConfig;

public final class RewardAdCaller extends MediationCaller {
    public final ExploreAdapter owner;
    public final String itemId;
    public final String flag;

    public RewardAdCaller(ExploreAdapter owner, String itemId, String flag) {
        this.owner = owner;
        this.itemId = itemId;
        this.flag = flag;
    }

    @Override
    public final void onAdClosed(String adId, int status) {
        super.onAdClosed(adId, status);

        if (status == 1) {
            ArtUtils.unlockArt(owner.activity, itemId);
            Analytics.logEvent("enter_by_reward");
            AppConfig.notifyChanged(1);
            ExploreAdapter.launchPlayArea(owner, itemId, flag, true);
        } else {
            // Video ad was cancelled
            Analytics.logEvent("pic_video_cancel", Logger2.rewardedPlacement);
        }
    }

    @Override
    public final void onAdError(int errorType, String adId) {
        // A failed ad starts a new load of the rewarded placement so a later tap can find one
        // ready.
        super.onAdError(errorType, adId);
        AdManager.load(owner.activity, Logger2.rewardedPlacement);
    }

    @Override
    public final void onAdImpression(String adId) {
        super.onAdImpression(adId);
        Analytics.logEvent("pic_video_impression", Logger2.rewardedPlacement);
    }

    @Override
    public final void onAdLoaded(String adId) {
        super.onAdLoaded(adId);
    }
}
