/*
 * Full-screen, non-cancelable dialog that fills a SeekBar over durationMs and then hands control
 * to an interstitial. Creating it preloads the interstitial if one is not loaded. show starts a
 * ProgressCountDown, whose finish posts AdThenDismissTask, and that task either shows the ad with
 * adListener or dismisses the dialog. adListener closes the dialog 200 ms after the ad's
 * impression or close.
 */
package app.dialog;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import ads.AdManager;

import logging.Logger2;

import stray.kids.kpop.coloring.paint.by.number.R;

public final class LoadingProgressDialog extends AdDialog {

    public Activity activity;
    public SeekBar progressBar;
    public final AdCloseListener adListener = new AdCloseListener();

    public int durationMs = 2000;

    public LoadingProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final class AdCloseListener extends MediationCaller {
        @Override
        public void onAdClosed(String placerId, int success) {
            super.onAdClosed(placerId, success);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both the impression and the close post this; the isShowing check keeps the
                    // second one from dismissing again.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 200L);
        }

        @Override
        public void onAdImpression(String placerId) {
            super.onAdImpression(placerId);
            // From the impression on, back press can close the dialog.
            setCancelable(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 200L);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_dialog_loading);
        setCancelable(false);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!AdManager.isLoaded(Logger2.interstitialPlacement)) {
            AdManager.load(activity, Logger2.interstitialPlacement);
        }

        progressBar = findViewById(R.id.loading_progress);
    }

    @Override
    public void show() {
        // super.show creates the dialog first, so progressBar is set before it is used below.
        super.show();

        try {
            // Max equals durationMs, so each tick's elapsed milliseconds map straight onto the
            // bar.
            progressBar.setMax(durationMs);
            ProgressCountDown timer = new ProgressCountDown(this, durationMs);
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
