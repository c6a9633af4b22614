/*
 * A Runnable that holds one prompt dialog, so closing that dialog can be handed to anything that
 * takes a Runnable.
 */
package dialogs;

/**
 * Closes a prompt dialog.
 */
public final class PromptDialogDismissTask implements Runnable {
    public final PromptDialog dialog;

    public PromptDialogDismissTask(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
