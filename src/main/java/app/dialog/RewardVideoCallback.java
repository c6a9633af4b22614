/*
 * Receives the close of the interstitial shown in place of a rewarded ad; any close, whatever
 * success says, dismisses the dialog and reports 6 to a set listener.
 */
package app.dialog;

import android.coloring.tm.monetize.MediationCaller;

import com.telmevia.coloringbook.Launcher;

import reward.RewardListener;

public final class RewardVideoCallback extends MediationCaller {

    public final RewardDialog dialog;

    public RewardVideoCallback(RewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed(String placerId, int success) {
        super.onAdClosed(placerId, success);
        // dismiss has already reported 3 by the time 6 is sent.
        dialog.dismiss();
        RewardListener listener = dialog.rewardListener;
        if (listener != null) {
            Launcher.startTime++;
            listener.onRewardResult(6);
        }
    }
}
