package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import ads.AdManager;
import app.coloring.list.AdLoadingCancelCallback;
import app.coloring.list.RewardAdCaller;

/**
 * Counts down the wait for a video in the loading dialog. As soon as the rewarded ad is ready the
 * dialog closes and the ad shows for the pending artwork; when time runs out the dialog closes.
 */
public class LoadingCountdown extends CountDownTimer {
    public final LoadingGifDialog dialog;
    public final TextView secondsView;
    public final String placement;

    public LoadingCountdown(LoadingGifDialog dialog, long millis, TextView secondsView, String placement) {
        super(millis, 1000);
        this.dialog = dialog;
        this.secondsView = secondsView;
        this.placement = placement;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        secondsView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
        if (AdManager.isLoaded(placement)) {
            AdLoadingCancelCallback pending = (AdLoadingCancelCallback) dialog.listener;
            dialog.userClosed = true;
            dialog.dismiss();
            AdManager.showRewarded(dialog.activity, placement, new RewardAdCaller(pending.owner, pending.itemId, pending.flag));
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
