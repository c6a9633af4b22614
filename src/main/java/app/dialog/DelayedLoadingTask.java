/*
 * Runnable that passes the host's delayedView and 2000 to ViewDelayHelper.showDelayed each time it
 * runs.
 */
package app.dialog;

import util.ViewDelayHelper;

public final class DelayedLoadingTask implements Runnable {

    public final LoadingHost host;

    public DelayedLoadingTask(LoadingHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        ViewDelayHelper.showDelayed(2000, host.delayedView);
    }
}
