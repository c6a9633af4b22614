/*
 * When a dialog is dismissed, loads an app-open ad for the manager's current activity, but only if
 * no ad is showing at that moment.
 */
package app.coloring.listener;

import android.content.DialogInterface;

import com.telmevia.coloringbook.AppSwitchManager;

import ads.AdManager;
import logging.Logger2;

final public class AppSwitchDismissListener implements DialogInterface.OnDismissListener {
    public final AppSwitchManager manager;

    public AppSwitchDismissListener(AppSwitchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final AppSwitchManager manager = this.manager;
        if (!manager.isAdShowing())
            AdManager.load(manager.currentActivity, Logger2.appOpenAdId);
    }
}
