/*
 * A Runnable that holds one confirm dialog, so closing that dialog can be handed to anything that
 * takes a Runnable. Each run dismisses that same dialog.
 */
package dialogs;

import app.dialog.ConfirmDialog;

/**
 * Closes a confirm dialog.
 */
public final class ConfirmDialogDismissTask implements Runnable {
    public final ConfirmDialog dialog;

    public ConfirmDialogDismissTask(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
