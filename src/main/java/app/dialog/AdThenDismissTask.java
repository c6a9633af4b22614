/*
 * Runs once the loading progress completes: if an interstitial is loaded and the tracked current
 * activity is still the one that owns the dialog, it shows the ad with the dialog's adListener,
 * which closes the dialog afterward; in every other case it dismisses the dialog at once.
 */
package app.dialog;

import android.app.Activity;
import android.coloring.tm.monetize.AdRunEnvironment;

import ads.AdManager;

import logging.Logger2;

import com.telmevia.coloringbook.AppSwitchManager;

public final class AdThenDismissTask implements Runnable {

    public final LoadingProgressDialog dialog;

    public AdThenDismissTask(LoadingProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (AdManager.isLoaded(Logger2.interstitialPlacement)) {
            Activity current = AppSwitchManager.instance.currentActivity;
            if (current == dialog.activity) {
                AdRunEnvironment.setAdSwitchEnable(false);
                AdManager.showInterstitial(dialog.activity, Logger2.interstitialPlacement, dialog.adListener);
            } else {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }
}
