package app.coloring.listener;

import managers.ManagerHolder;

/**
 * Runs on its own thread after the tabs are built. Type 0 announces the loaded catalogue again,
 * so that pages created after the first announcement fill in.
 */
public final class DelayedLaunchTask implements Runnable {
    public final int type;

    public DelayedLaunchTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 0) {
            ManagerHolder.getInstance().init();
        }
    }
}
