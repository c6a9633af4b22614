/*
 * Receives the close of the rewarded ad started from RewardDialog's action button; it closes the
 * dialog and reports 6 to the dialog's reward listener when success is 1, or 3 for any other
 * value.
 */
package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.Launcher;

import reward.RewardListener;

public final class ClaimAdCallback extends MediationCaller {

    public final RewardDialog dialog;

    public ClaimAdCallback(RewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed(String placerId, int success) {
        super.onAdClosed(placerId, success);
        if (success == 1) {
            // RewardDialog.dismiss itself reports 3 to a set listener, so on success the listener
            // hears 3 and then 6.
            dialog.dismiss();
            RewardListener listener = dialog.rewardListener;
            if (listener != null) {
                Launcher.startTime++;
                listener.onRewardResult(6);
            }
        } else {
            dialog.dismiss();
            RewardListener listener = dialog.rewardListener;
            if (listener != null) {
                Launcher.startTime++;
                listener.onRewardResult(3);
            }
        }
    }
}
