package ads;

import android.app.Activity;
import android.coloring.tm.monetize.APIMediation;
import android.coloring.tm.monetize.MediationCaller;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger2;

/**
 * The app's one way to its ads: screens load, check and show placements (ids in Logger2) here,
 * and the mediation library serves them. Callers may pass a null MediationCaller.
 */
public final class AdManager {
    public static final int TYPE_FULL_SCREEN = 0;
    public static final int TYPE_NATIVE = 1;

    /** Whether the placement has an ad loaded and not yet shown. */
    public static boolean isLoaded(String placementId) {
        return APIMediation.getIns().isReady(placementId);
    }

    public static void load(Context context, String placementId) {
        load(context, TYPE_FULL_SCREEN, placementId, null);
    }

    /** Loads the placement; caller.onAdLoaded runs once it is ready. */
    public static void load(Context context, int adType, String placementId, MediationCaller caller) {
        APIMediation.getIns().load(context, adType, placementId, caller);
    }

    /** Loads the interstitial and the rewarded placement where they are not ready yet. */
    public static void loadAds(Activity activity) {
        if (!isLoaded(Logger2.interstitialPlacement)) {
            load(activity, Logger2.interstitialPlacement);
        }
        if (!isLoaded(Logger2.rewardedPlacement)) {
            load(activity, Logger2.rewardedPlacement);
        }
    }

    /** Shows the placement; the caller hears onAdImpression and onAdClosed(id, 0), or onAdError. */
    public static void showInterstitial(Activity activity, String placementId, MediationCaller caller) {
        APIMediation.getIns().show(activity, placementId, caller, false);
    }

    /** As showInterstitial, but onAdClosed gets 1 when the video was watched to the end. */
    public static void showRewarded(Activity activity, String placementId, MediationCaller caller) {
        APIMediation.getIns().show(activity, placementId, caller, true);
    }

    /** Loads the native ad ahead of the screens that show it with layoutId. */
    public static void preloadNative(int layoutId, Activity activity, MediationCaller caller) {
        load(activity, TYPE_NATIVE, Logger2.nativeAdId, caller);
    }

    /**
     * Puts the native ad, laid out with layoutId, into container once it is loaded; tag names the
     * screen asking.
     */
    public static void loadNativeAd(Activity activity, View container, int layoutId, String tag) {
        MediationCaller caller = new MediationCaller() {
            @Override
            public void onAdLoaded(String placementId) {
                ViewGroup group = (ViewGroup) container;
                group.removeAllViews();
                LayoutInflater.from(activity).inflate(layoutId, group, true);
            }
        };
        if (isLoaded(Logger2.nativeAdId)) {
            caller.onAdLoaded(Logger2.nativeAdId);
        } else {
            load(activity, TYPE_NATIVE, Logger2.nativeAdId, caller);
        }
    }
}
