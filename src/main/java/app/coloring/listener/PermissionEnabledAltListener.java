/*
 * Storage-permission result handler for the completed screen that calls saveOrShare(true). It does
 * so only when the result is a grant and a fresh permission check also passes. A false result or a
 * failed recheck shows the denial toast instead.
 */
package app.coloring.listener;

import com.telmevia.coloringbook.Completed;

import art.ArtUtils;
import util.Analytics;
import callback.PermissionCallback;
import stray.kids.kpop.coloring.paint.by.number.R;

public final class PermissionEnabledAltListener implements PermissionCallback {
    public final Completed activity;

    public PermissionEnabledAltListener(Completed activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean isPermissionGranted) {
        Integer res = R.string.str_store_per_permission_denied_tips;
        if (isPermissionGranted) {
            if (!Analytics.hasStoragePermission(activity)) {
                ArtUtils.showToast(res);
                return;
            }
            activity.saveOrShare(true);
        } else {
            ArtUtils.showToast(res);
        }
    }
}
