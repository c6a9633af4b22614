package com.telmevia.coloringbook;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

/**
 * The splash wait when the launch ad is already loaded: a fixed time that fills the progress bar
 * and then ends loading (message 7).
 */
public final class QuickLoadingTimer extends CountDownTimer {

    public final Launcher launcher;
    public final long duration;

    public QuickLoadingTimer(Launcher activity, long duration) {
        super(duration, 50);
        this.launcher = activity;
        this.duration = duration;
    }

    @Override
    public final void onTick(long millisLeft) {
        ProgressBar progressBar = launcher.progressBar;
        progressBar.setProgress((int) (progressBar.getMax() * (duration - millisLeft) / duration));
    }

    @Override
    public final void onFinish() {
        launcher.loadingTimer = null;
        ProgressBar progressBar = launcher.progressBar;
        progressBar.setProgress(progressBar.getMax());
        launcher.handler.sendEmptyMessage(7);
    }
}
