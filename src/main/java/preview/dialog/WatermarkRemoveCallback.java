/*
 * Responds to the user agreeing to watch a rewarded video by showing the ad for the rewarded
 * placement. Only when the ad closes with result 1 does it turn the watermark off for this art. It
 * stores the "<artId>_watermark" preference as false so later dialogs skip the watermark, and
 * clears watermarkVisible. It also sets watermarkRemoved so the next save regenerates the files,
 * and hides the button.
 */
package preview.dialog;

import android.app.Activity;
import android.coloring.tm.monetize.MediationCaller;
import android.view.View;

import logging.Logger2;

import util.Analytics;
import util.Preferences;

public final class WatermarkRemoveCallback implements app.dialog.AdDialog.AdDialogListener {

    public final PreviewDialog preview;

    public WatermarkRemoveCallback(PreviewDialog imagePreviewDialog) {
        this.preview = imagePreviewDialog;
    }

    @Override
    public final void onConfirm() {
        ads.AdManager.showRewarded(this.preview.activity, Logger2.rewardedPlacement, new MediationCaller() {
            @Override
            public final void onAdClosed(String placement, int result) {
                // The parent handler runs on every close, whether or not the reward was earned.
                super.onAdClosed(placement, result);
                if (result == 1) {
                    Preferences.putBoolean(WatermarkRemoveCallback.this.preview.activity, WatermarkRemoveCallback.this.preview.artId + "_" + "watermark", false);
                    WatermarkRemoveCallback.this.preview.watermarkVisible = false;
                    WatermarkRemoveCallback.this.preview.watermarkRemoved = true;
                    WatermarkRemoveCallback.this.preview.watermarkView.setVisibility(View.GONE);
                    Activity activity = WatermarkRemoveCallback.this.preview.activity;
                    Analytics.logEvent("watermark_remove_success", WatermarkRemoveCallback.this.preview.artId);
                }
            }
        });
    }
}
