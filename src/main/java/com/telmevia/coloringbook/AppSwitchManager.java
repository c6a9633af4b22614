package com.telmevia.coloringbook;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.coloring.listener.AppSwitchDismissListener;
import ads.AdManager;
import art.ArtUtils;
import logging.Logger2;

/**
 * Keeps the activity in front and shows the app-open ad when the user comes back to the app from
 * elsewhere. While the ad shows, a cover dialog sits over the screen; its dismissal asks for the
 * next ad (AppSwitchDismissListener).
 */
public final class AppSwitchManager implements Application.ActivityLifecycleCallbacks {
    public static final AppSwitchManager instance = new AppSwitchManager();

    public Activity currentActivity;
    private Application application;
    private boolean adShowing;
    private boolean inBackground;
    private int started;

    /** Starts watching the app's activities (once) and loads the first app-open ad. */
    public void init(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        // init is called from the activity in front, so one activity counts as started.
        started = 1;
        inBackground = false;
        application.registerActivityLifecycleCallbacks(this);
        AdManager.load(application, Logger2.appOpenAdId);
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    private void onReturn(Activity activity) {
        if (ArtUtils.isAdFree(activity)) {
            return;
        }
        if (!AdManager.isLoaded(Logger2.appOpenAdId)) {
            AdManager.load(activity, Logger2.appOpenAdId);
            return;
        }
        Dialog cover = new Dialog(activity);
        cover.setContentView(new ProgressBar(activity));
        cover.setOnDismissListener(new AppSwitchDismissListener(this));
        cover.show();
        adShowing = true;
        AdManager.showInterstitial(activity, Logger2.appOpenAdId, new MediationCaller() {
            @Override
            public void onAdClosed(String placementId, int result) {
                adShowing = false;
                cover.dismiss();
            }

            @Override
            public void onAdError(int errorType, String placementId) {
                adShowing = false;
                cover.dismiss();
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // The app turns the switch off before it opens its own screens or ads; it counts for the
        // next start only.
        boolean enabled = AdRunEnvironment.isAdSwitchEnable();
        AdRunEnvironment.setAdSwitchEnable(true);
        if (inBackground) {
            inBackground = false;
            if (enabled) {
                onReturn(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
        if (started == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
