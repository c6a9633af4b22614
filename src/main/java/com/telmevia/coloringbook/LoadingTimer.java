/*
 * Countdown behind the splash progress bar, ticking every 50 ms for the given duration. Each tick
 * sets the progress to the elapsed milliseconds, and the timer cancels itself once the launch ad
 * is loaded. Both the early stop and the normal finish clear launcher.loadingTimer and send
 * message 7 to the launcher's handler.
 */
package com.telmevia.coloringbook;

import ads.AdManager;
import android.os.CountDownTimer;
import logging.Logger2;

public final class LoadingTimer extends CountDownTimer {

    public final Launcher launcher;
    public final int maxProgress;

    public LoadingTimer(Launcher activity, long normalDelay, int maxProgress) {
        super(normalDelay, 50);
        this.launcher = activity;
        this.maxProgress = maxProgress;
    }

    @Override
    public final void onFinish() {
        Launcher activity = this.launcher;
        activity.loadingTimer = null;
        activity.progressBar.setProgress(maxProgress);
        this.launcher.handler.sendEmptyMessage(7);
    }

    @Override
    public final void onTick(long millisLeft) {
        // stop waiting as soon as the launch ad is ready
        if (AdManager.isLoaded(Logger2.launchAdId)) {
            this.launcher.loadingTimer.cancel();
            Launcher activity = this.launcher;
            activity.loadingTimer = null;
            activity.handler.sendEmptyMessage(7);
        }

        // Launcher passes the same value as duration and maxProgress. With 6000 and 4500 ms left,
        // the bar shows 1500.
        int delta = (int) (maxProgress - millisLeft);
        this.launcher.progressBar.setProgress(delta);
    }
}
