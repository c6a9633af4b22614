/*
 * Handles the completed screen's storage permission result and the outcome of a confirm dialog. A
 * grant calls saveOrShare(false), but only if the storage permission actually holds; otherwise a
 * denial toast shows. Both dialog outcomes bump the launcher's start counter, and completing the
 * flow also returns a success result and sends the restart message.
 */
package app.coloring.listener;

import android.app.Activity;
import android.content.Intent;

import com.telmevia.coloringbook.Completed;
import com.telmevia.coloringbook.Launcher;

import callback.ConfirmListener;
import art.ArtUtils;
import util.Analytics;
import stray.kids.kpop.coloring.paint.by.number.R;

final public class PermissionCallback implements callback.PermissionCallback, ConfirmListener {
    public final Completed activity;

    public PermissionCallback(Completed activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        Integer res = R.string.str_store_per_permission_denied_tips;
        if (result) {
            // Even after a reported grant, the permission is checked again, and if it is still
            // missing the same denial toast shows.
            if (!Analytics.hasStoragePermission(activity)) {
                ArtUtils.showToast(res);
                return;
            }
            activity.saveOrShare(false);
        } else {
            ArtUtils.showToast(res);
        }
    }

    @Override
    public void onFlowCompleted() {
        Launcher.startTime++;

        // WHAT_CONFIRM_RESTART is sent without delay.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.handler.sendEmptyMessage(Completed.WHAT_CONFIRM_RESTART);
    }

    @Override
    public void onCancel() {
        Launcher.startTime++;
    }
}
