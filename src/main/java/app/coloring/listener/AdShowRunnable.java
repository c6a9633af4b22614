/*
 * Decides how the app leaves the launcher once privacy consent is given. If the privacy box is
 * unchecked, or a splash dialog is on screen, it does nothing. Otherwise a loaded ad may show the
 * launch interstitial, and the launch flow starts 500 ms later. With no ad loaded, the launch flow
 * starts at once.
 */
package app.coloring.listener;

import android.app.Dialog;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Handler;

import com.telmevia.coloringbook.Launcher;

import art.ArtUtils;
import logging.Logger2;
import ads.AdManager;
import config.RemoteConfig;

final public class AdShowRunnable implements Runnable {
    public final Launcher launcher;

    public AdShowRunnable(Launcher launcher) { this.launcher = launcher; }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        if (!launcher.privacyCheck.isChecked()) {
            return;
        }

        if (launcher.adLoaded) {
            Dialog dialog = launcher.splashHelper;
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The interstitial shows only when the remote switch equals 1 and the user is not
            // ad-free; the delayed launch below is posted either way.
            if (remoteConfig.adSwitch == 1 && !ArtUtils.isAdFree(launcher)) {
                AdManager.showInterstitial(launcher, Logger2.launchAdId, new MediationCaller());
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() { Launcher.startLaunch(launcher); }
            }, 500);
        } else {
            Launcher.startLaunch(launcher);
        }
    }
}
