/*
 * Runs when the dialog it is attached to is dismissed. If the launcher's privacy checkbox is
 * ticked, it may show an interstitial for the launch placement and then starts the launch after a
 * delay. If the box is unticked, nothing happens and the launch does not go on from this
 * dismissal.
 */
package app.coloring.listener;

import android.coloring.tm.monetize.MediationCaller;
import android.content.DialogInterface;
import android.os.Handler;

import ads.AdManager;
import art.ArtUtils;
import config.RemoteConfig;

import logging.Logger2;

import com.telmevia.coloringbook.Launcher;

public final class AdOnDismissListener implements DialogInterface.OnDismissListener {
    public final Launcher launcher;

    public AdOnDismissListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (launcher.privacyCheck.isChecked()) {
            String placement = Logger2.launchAdId;
            // The interstitial needs both the ad switch at 1 and a user who is not ad-free.
            if (RemoteConfig.getInstance().adSwitch == 1 && !ArtUtils.isAdFree(launcher)) {
                AdManager.showInterstitial(launcher, placement, new MediationCaller());
            }
            // The 500 ms delay starts whether or not the interstitial was shown. new Handler()
            // binds to the looper of the thread calling onDismiss.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Launcher.startLaunch(AdOnDismissListener.this.launcher);
                }
            }, 500L);
        }
    }
}
