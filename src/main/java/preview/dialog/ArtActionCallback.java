/*
 * Carries out the action the user confirmed in a preview dialog's confirm prompt: deleting the
 * saved art or restarting it in the editor, chosen by the flag given at construction. On delete it
 * records the deletion, shows a toast, sends change codes 1, 2 and 3 through AppConfig, tells the
 * dialog's delete listener if one is set, and starts background work on the dialog. Cancelling
 * does nothing.
 */
package preview.dialog;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Intent;
import android.widget.Toast;

import com.telmevia.coloringbook.PlayArea;

import listeners.DeleteListener;

import stray.kids.kpop.coloring.paint.by.number.R;

import util.AppConfig;
import util.Analytics;

public final class ArtActionCallback implements callback.ConfirmListener {

    public final PreviewDialog preview;
    public final boolean isDeleteAction;

    public ArtActionCallback(PreviewDialog imagePreviewDialog, boolean isDeleteAction) {
        this.preview = imagePreviewDialog;
        this.isDeleteAction = isDeleteAction;
    }

    @Override
    public final void onFlowCompleted() {
        if (this.isDeleteAction) {
            PreviewDialog previewDialog = this.preview;
            Analytics.deleteArt(previewDialog.activity, previewDialog.artId);
            Analytics.logEvent("my_art_delete");
            Toast.makeText(previewDialog.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
            AppConfig.getInstance().getClass();
            AppConfig.notifyChanged(1);
            AppConfig.getInstance().getClass();
            AppConfig.notifyChanged(2);
            AppConfig.getInstance().getClass();
            AppConfig.notifyChanged(3);
            // The listener is optional. When it is null the call is skipped and the rest of the
            // delete still runs.
            DeleteListener deleteListener = previewDialog.deleteListener;
            if (deleteListener != null) {
                deleteListener.onDeleted();
            }
            // Starts a new thread running a DeferredTask built from the dialog and code 8, after
            // the listener has been told. This path does not dismiss the dialog itself.
            new java.lang.Thread(new androidx.activity.DeferredTask(previewDialog, 8)).start();
        } else {
            // Restart also deletes the saved art first, so the editor opens from scratch; it
            // reuses PlayArea.REQUEST_CODE like continueEditing.
            PreviewDialog previewDialog = this.preview;
            Analytics.deleteArt(previewDialog.activity, previewDialog.artId);
            Analytics.logEvent("my_art_restart");
            // Dismissing before PlayArea starts releases the dialog's paint view and drops its
            // handler.
            previewDialog.dismiss();
            Analytics.logEvent("pic_click", previewDialog.artId);
            AdRunEnvironment.setAdSwitchEnable(false);
            Intent intent = new Intent(previewDialog.activity, PlayArea.class);
            intent.putExtra("itemId", previewDialog.artId);
            previewDialog.activity.startActivityForResult(intent, PlayArea.REQUEST_CODE);
        }
    }

    /**
     * A cancelled prompt leaves the saved art untouched.
     */
    @Override
    public final void onCancel() {
    }
}
