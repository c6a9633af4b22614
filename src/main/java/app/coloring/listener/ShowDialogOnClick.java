/*
 * On click, creates a new cancelable splash helper dialog, stores it on the launcher and shows it.
 * Dismissing it hands control to AdOnDismissListener, which may show an ad and continue the
 * launch.
 */
package app.coloring.listener;

import android.view.View;

import app.dialog.SplashHelperImpl;

import com.telmevia.coloringbook.Launcher;

public final class ShowDialogOnClick implements View.OnClickListener {
    public final Launcher launcher;

    public ShowDialogOnClick(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        Launcher launcher = this.launcher;
        launcher.splashHelper = new SplashHelperImpl(launcher);
        launcher.splashHelper.setCancelable(true);
        launcher.splashHelper.setOnDismissListener(new AdOnDismissListener(launcher));
        launcher.splashHelper.show();
    }
}
