/*
 * Reacts when the launcher's checkbox is ticked while no loading timer is running. If the launch
 * ad is loaded, it may show the interstitial and then starts the launch flow 500 ms later. If the
 * ad is not loaded, it starts the launch flow at once.
 */
package app.coloring.listener;

import android.app.Dialog;
import android.coloring.tm.monetize.MediationCaller;
import android.os.Handler;
import android.widget.CompoundButton;

import com.telmevia.coloringbook.Launcher;

import art.ArtUtils;
import logging.Logger2;
import ads.AdManager;
import config.RemoteConfig;

final public class LauncherCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Launcher launcher;

    public LauncherCheckedListener(Launcher launcher) { this.launcher = launcher; }

    @Override
    public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
        Launcher launcher = this.launcher;
        // Unchecking the box, or ticking it while a timer is already running, changes nothing.
        if (!isChecked || launcher.loadingTimer != null) {
            return;
        }

        // Readiness is checked on the launch ad, the one the interstitial shows.
        if (AdManager.isLoaded(Logger2.launchAdId)) {
            Dialog dialog = launcher.splashHelper;
            // While a splash dialog is showing, nothing happens at all, not even the launch,
            // because the return below also skips the immediate start.
            if (dialog == null || !dialog.isShowing()) {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                if (remoteConfig.adSwitch == 1 && !ArtUtils.isAdFree(launcher)) {
                    AdManager.showInterstitial(launcher, Logger2.launchAdId, new MediationCaller());
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() { Launcher.startLaunch(launcher); }
                }, 500);
            }
            return;
        }

        Launcher.startLaunch(launcher);
    }
}
