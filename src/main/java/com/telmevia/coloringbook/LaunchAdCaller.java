/*
 * Launch-ad callback for Launcher. When the ad loads it marks launcher.adLoaded. If launch has not
 * started yet, it also cancels and clears the loading timer, fills the progress bar and sends
 * message 7 after 1000 ms, which the handler treats as loading finished.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.MediationCaller;
import android.widget.ProgressBar;

public final class LaunchAdCaller extends MediationCaller {

    public final Launcher launcher;

    public LaunchAdCaller(Launcher activity) {
        launcher = activity;
    }


    @Override
    public final void onAdLoaded(String plat) {
        super.onAdLoaded(plat);

        launcher.adLoaded = true;

        if (!launcher.launchStarted) {
            launcher.loadingTimer.cancel();
            launcher.loadingTimer = null;

            ProgressBar progressBar = launcher.progressBar;
            progressBar.setProgress(progressBar.getMax());
            launcher.handler.sendEmptyMessageDelayed(7, 1000);
        }
    }
}
